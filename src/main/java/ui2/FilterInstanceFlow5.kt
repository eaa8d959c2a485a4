/*
 * Passes on only BalanceSuccessState values from an untyped upstream flow: collect wraps the
 * downstream collector in FilterInstanceCollector5, which forwards matches in upstream order.
 */
package ui2

import app.payment.domain.GetBalanceDetailsUseCase.BalanceState.BalanceSuccessState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterInstanceFlow5(private val flow: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(FilterInstanceCollector5<Any?>(collector))
    }

    class FilterInstanceCollector5<T>(private val collector: FlowCollector<Any?>) :
        FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Null and values of other types are dropped here, and upstream collection continues.
            if (value is BalanceSuccessState) {
                val typedValue = value
                return collector.emit(typedValue)
            }

        }
    }
}
