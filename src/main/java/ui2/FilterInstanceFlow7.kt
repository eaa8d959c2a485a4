/*
 * Passes on only MoreTransactionsInvalidAuthTokenState values from an untyped upstream flow: each
 * collect wraps the downstream collector in FilterInstanceCollector7, which forwards matching
 * values in the order they arrive.
 */
package ui2

import app.payment.domain.GetMoreTransactionsUseCase.MoreTransactionsState.MoreTransactionsInvalidAuthTokenState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterInstanceFlow7(private val flow: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(FilterInstanceCollector7<Any?>(collector))
    }

    class FilterInstanceCollector7<T>(private val collector: FlowCollector<Any?>) :
        FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Null and every other type fail this check and are dropped without reaching
            // downstream or stopping collection.
            if (value is MoreTransactionsInvalidAuthTokenState) {
                val typedValue = value
                return collector.emit(typedValue)
            }

        }
    }
}
