/*
 * Passes on only MoreTransactionsErrorState values from an untyped upstream flow: each collect
 * wraps the downstream collector in FilterInstanceCollector4, which forwards matching values in
 * the order they arrive.
 */
package ui2

import app.payment.domain.GetMoreTransactionsUseCase.MoreTransactionsState.MoreTransactionsErrorState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterInstanceFlow4(private val flow: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(FilterInstanceCollector4<Any?>(collector))
    }

    class FilterInstanceCollector4<T>(private val collector: FlowCollector<Any?>) :
        FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Null and other types fail here and are dropped; only matches suspend on the
            // downstream emit.
            if (value is MoreTransactionsErrorState) {
                val typedValue = value
                return collector.emit(typedValue)
            }

        }
    }
}
