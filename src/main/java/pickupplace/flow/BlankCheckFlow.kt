/*
 * Adapts a Flow<Any> into a Flow<Boolean> that reports, for each item, whether it is a blank
 * string.
 */
package pickupplace.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BlankCheckFlow (private val flow: Flow<Any>) : Flow<Boolean> {

    override suspend fun collect(flowCollector: FlowCollector<Boolean>) {
        flow.collect(BlankCheckCollector(flowCollector))
    }

}
