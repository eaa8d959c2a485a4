/*
 * Maps each upstream value to the nextTransactionDate of its balance details, emitting exactly one
 * String? per value through StatusNameCollector.
 */
package ui2

import app.payment.domain.GetBalanceDetailsUseCase.BalanceState.BalanceSuccessState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StatusNameFlow(private val flow: Flow<Any?>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        flow.collect(StatusNameCollector<Any?>(collector))
    }

    class StatusNameCollector<T>(private val collector: FlowCollector<String?>) :
        FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Every upstream value must be a BalanceSuccessState; any other value, null included,
            // makes this cast throw and ends collection, while a null date is emitted as null.
            val nameOrNull = (value as BalanceSuccessState).balanceDetails.nextTransactionDate
            return collector.emit(nameOrNull)
        }
    }
}
