/*
 * Passes on only BalanceErrorState values from an untyped upstream flow: collect wraps the
 * downstream collector in FilterInstanceCollector3, which forwards matches in upstream order.
 */
package ui2

import app.payment.domain.GetBalanceDetailsUseCase.BalanceState.BalanceErrorState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterInstanceFlow3(private val flow: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(FilterInstanceCollector3<Any?>(collector))
    }

    class FilterInstanceCollector3<T>(private val collector: FlowCollector<Any?>) :
        FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Non-matching values, including null, are skipped silently rather than ending the
            // flow.
            if (value is BalanceErrorState) {
                val typedValue = value
                return collector.emit(typedValue)
            }

        }
    }
}
