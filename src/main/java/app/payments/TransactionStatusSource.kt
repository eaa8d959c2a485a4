/*
 * Streams transaction status updates as a flow; besides error, invalid auth token and success, it
 * has a Pending case with no data.
 */
package app.payments

import app.banking.IdentityCheckStatus
import kotlinx.coroutines.flow.Flow

interface TransactionStatusSource {
    val transactionStatus: Flow<TransactionStatus>

    sealed interface TransactionStatus {
        data object Error : TransactionStatus
        data object InvalidAuthToken : TransactionStatus
        data object Pending : TransactionStatus
        // Success wraps an IdentityCheckStatus.
        data class Success(val state: IdentityCheckStatus) : TransactionStatus
    }

}
