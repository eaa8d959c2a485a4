/*
 * Emits ExtraResourceIds.fallbackMessage once for each upstream item and ignores the item itself.
 */
package pickupplace.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntegerConstantFlow (private val flow: Flow<Any>) : Flow<Int> {

    override suspend fun collect(flowCollector: FlowCollector<Int>) {
        flow.collect(IntegerConstantCollector(flowCollector))
    }

}
