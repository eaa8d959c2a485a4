/*
 * Passes on only BalanceInvalidAuthTokenState values from an untyped upstream flow: collect wraps
 * the downstream collector in FilterInstanceCollector6, which forwards matching values in upstream
 * order.
 */
package ui2

import app.payment.domain.GetBalanceDetailsUseCase.BalanceState.BalanceInvalidAuthTokenState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilterInstanceFlow6(private val flow: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(FilterInstanceCollector6<Any?>(collector))
    }

    class FilterInstanceCollector6<T>(private val collector: FlowCollector<Any?>) :
        FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Values of any other type, and null, return without being emitted, so collection
            // carries on.
            if (value is BalanceInvalidAuthTokenState) {
                val typedValue = value
                return collector.emit(typedValue)
            }

        }
    }
}
