/*
 * Exposes account details as a flow and fetches transactions from an optional start date; each
 * result is an error, an invalid auth token, or a success.
 */
package app.payments

import app.banking.PaymentAccountDetails
import app.banking.TransactionData
import kotlinx.coroutines.flow.Flow

interface TransactionsRepository {
    val details: Flow<DetailsState>

    fun refresh()
    /**
     * fromDate may be null, and each call returns its own flow of TransactionsState.
     */
    fun fetchTransactions(fromDate: String?): Flow<TransactionsState>

    sealed interface DetailsState {
        data object Error : DetailsState
        data object InvalidAuthToken : DetailsState
        data class Success(val details: PaymentAccountDetails) : DetailsState
    }

    sealed interface TransactionsState {
        data object Error : TransactionsState
        data object InvalidAuthToken : TransactionsState
        /**
         * Success carries the transaction list plus an optional nextDate string.
         */
        data class Success(val transactions: List<TransactionData>, val nextDate: String?) :
            TransactionsState
    }
}
