/*
 * Fetches a further batch of transactions from a given date and maps each repository state into a
 * MoreTransactionsState. The mapping runs through a hand-written Flow wrapper. Collecting it
 * collects the repository flow with a collector that maps every value through mapResult and
 * forwards it downstream, just as a map operator would. On success, pending and completed items
 * are split by TransactionMapper and nextDate is passed on.
 */
package app.payment.domain

import app.banking.Transaction
import app.banking.TransactionStatus
import app.payments.TransactionsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetMoreTransactionsUseCase(
    private val repository: TransactionsRepository,
) {

    /**
     * The repository flow is obtained once here, and each collection of the returned flow collects
     * that same repository flow again.
     */
    fun execute(fromDate: String): Flow<MoreTransactionsState> =
        TransactionsFlow(repository.fetchTransactions(fromDate))

    private fun mapResult(transactionsState: TransactionsRepository.TransactionsState): MoreTransactionsState =
        transactionsState.toState()

    private fun TransactionsRepository.TransactionsState.toState(): MoreTransactionsState =
        when (this) {
            is TransactionsRepository.TransactionsState.Success -> MoreTransactionsState.MoreTransactionsSuccessState(
                TransactionMapper.filterTransactions(transactions, TransactionStatus.PENDING),
                TransactionMapper.filterTransactions(transactions, TransactionStatus.COMPLETED),
                nextDate,
            )
            is TransactionsRepository.TransactionsState.Error -> MoreTransactionsState.MoreTransactionsErrorState
            is TransactionsRepository.TransactionsState.InvalidAuthToken -> MoreTransactionsState.MoreTransactionsInvalidAuthTokenState
        }

    sealed interface MoreTransactionsState {

        data object MoreTransactionsErrorState : MoreTransactionsState

        data object MoreTransactionsInvalidAuthTokenState : MoreTransactionsState

        data class MoreTransactionsSuccessState(
            val pendingTransactions: List<Transaction>,
            val completedTransactions: List<Transaction>,
            val nextDate: String?,
        ) : MoreTransactionsState
    }

    /**
     * Declared inner so its collector can reach the enclosing use case's mapResult.
     */
    private inner class TransactionsFlow(
        private val flow: Flow<TransactionsRepository.TransactionsState>,
    ) : Flow<MoreTransactionsState> {
        override suspend fun collect(collector: FlowCollector<MoreTransactionsState>) {
            flow.collect(TransactionsCollector(collector))
        }

        private inner class TransactionsCollector(
            private val collector: FlowCollector<MoreTransactionsState>,
        ) : FlowCollector<TransactionsRepository.TransactionsState> {
            /**
             * Emits on the collector's coroutine, so values arrive downstream in the same order
             * the repository produced them.
             */
            override suspend fun emit(value: TransactionsRepository.TransactionsState) =
                collector.emit(mapResult(value))
        }
    }
}
