/*
 * Adapts an untyped flow of numbers into a stream of TextResource2 values, one for each upstream
 * item.
 */
package pickupplace.flow

import text.TextResource2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntMessageFlow (private val flow: Flow<Any>) : Flow<TextResource2> {

    override suspend fun collect(flowCollector: FlowCollector<TextResource2>) {
        flow.collect(IntMessageCollector(flowCollector))
    }

}
