/*
 * Passes on only MoreTransactionsSuccessState values from an untyped upstream flow: each collect
 * wraps the downstream collector in FilterInstanceCollector2, which forwards matching values in
 * the order they arrive.
 */
package ui2

import app.payment.domain.GetMoreTransactionsUseCase.MoreTransactionsState.MoreTransactionsSuccessState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterInstanceFlow2(private val flow: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(FilterInstanceCollector2<Any?>(collector))
    }

    class FilterInstanceCollector2<T>(private val collector: FlowCollector<Any?>) :
        FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Anything else, null included, returns at once without reaching downstream, so
            // collection keeps running.
            if (value is MoreTransactionsSuccessState) {
                val typedValue = value
                return collector.emit(typedValue)
            }

        }
    }
}
