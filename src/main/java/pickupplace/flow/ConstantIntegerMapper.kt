/*
 * Wraps an upstream flow so that each value it emits is replaced by one fixed resource id, using
 * ConstantIntegerCollector.
 */
package pickupplace.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConstantIntegerMapper(private val flow: Flow<Any?>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(ConstantIntegerCollector(collector))
    }
}
