/*
 * Turns identity-check results from the datasource into transaction statuses, one status per
 * emitted result. Only a successful result carries a payload, which mapIdentityCheck reduces to a
 * model state. The datasource flow and the mapping run on the injected dispatcher, while the
 * collector keeps its own context.
 */
package app.payment.mapper

import app.banking.IdentityCheckStatus
import app.payments.TransactionStatusSource
import identitycheck4.IdentityCheckState
import identitycheck4.IdentityCheckStateDatasource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class IdentityCheckStatusMapper(
    private val identityCheckStateDatasource: IdentityCheckStateDatasource,
    private val defaultDispatcher: CoroutineDispatcher
) : TransactionStatusSource {

    /**
     * Pending maps to started, NotVerified to retry and Verified to done; the when has no else, so
     * a new verification status will not compile until it is mapped here.
     */
    private fun mapIdentityCheck(identityCheckState: IdentityCheckState): IdentityCheckStatus {
        val identityCheckModelState = when (identityCheckState.status) {
            IdentityCheckState.VerificationStatus.Pending -> IdentityCheckStatus.IdentityCheckModelState.IdentityCheckModelStarted
            IdentityCheckState.VerificationStatus.NotVerified -> IdentityCheckStatus.IdentityCheckModelState.IdentityCheckModelRetry
            IdentityCheckState.VerificationStatus.Verified -> IdentityCheckStatus.IdentityCheckModelState.IdentityCheckModelDone
        }
        return IdentityCheckStatus(identityCheckModelState)
    }

    /**
     * The getter builds a fresh flow on each access, so each read calls getIdentityCheckState
     * again.
     */
    override val transactionStatus: Flow<TransactionStatusSource.TransactionStatus> get() {
        // The trailing flowOn moves both the upstream collection and this mapping onto
        // defaultDispatcher.
        return identityCheckStateDatasource.getIdentityCheckState().map {
            when (it) {
                is IdentityCheckStateDatasource.IdentityCheckStateResult.Error -> TransactionStatusSource.TransactionStatus.Error
                is IdentityCheckStateDatasource.IdentityCheckStateResult.InvalidAuthToken -> TransactionStatusSource.TransactionStatus.InvalidAuthToken
                is IdentityCheckStateDatasource.IdentityCheckStateResult.Pending -> TransactionStatusSource.TransactionStatus.Pending
                is IdentityCheckStateDatasource.IdentityCheckStateResult.Success -> TransactionStatusSource.TransactionStatus.Success(mapIdentityCheck(it.state))
            }
        }.flowOn(defaultDispatcher)
    }

}
