/*
 * Wraps an untyped upstream flow as a flow of BalanceTransferState; each collect call collects
 * upstream through AccountBalanceMapCollector, which holds the downstream collector.
 */
package ui2

import app.banking.BalanceDetails.BalanceTransferState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ui2.BalanceViewModel.AccountBalanceMapCollector

class BalanceEventFlow(private val flow: Flow<Any>) :
    Flow<BalanceTransferState> {
    override suspend fun collect(collector: FlowCollector<BalanceTransferState>) {
        flow.collect(AccountBalanceMapCollector(collector))
    }
}
