package app.payment.mapper

import app.banking.IdentityCheckStatus
import app.payments.TransactionStatusSource
import identitycheck4.IdentityCheckState
import identitycheck4.IdentityCheckStateDatasource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

internal class IdentityCheckStatusMapper(
    private val identityCheckStateDatasource: IdentityCheckStateDatasource,
    private val defaultDispatcher: CoroutineDispatcher
) : TransactionStatusSource {

    private fun mapIdentityCheck(identityCheckState: IdentityCheckState): IdentityCheckStatus {
        // This when is used as a value, so it must cover every status. A new verification status
        // breaks compilation until it is mapped. An unverified result maps to retry, not to a
        // terminal failure.
        val identityCheckModelState = when (identityCheckState.status) {
            IdentityCheckState.VerificationStatus.PendingStatus -> IdentityCheckStatus.IdentityCheckModelState.IdentityCheckModelStarted
            IdentityCheckState.VerificationStatus.NotVerifiedStatus -> IdentityCheckStatus.IdentityCheckModelState.IdentityCheckModelRetry
            IdentityCheckState.VerificationStatus.VerifiedStatus -> IdentityCheckStatus.IdentityCheckModelState.IdentityCheckModelDone
        }
        return IdentityCheckStatus(identityCheckModelState)
    }

    override fun observeTransactionStatus(): Flow<TransactionStatusSource.TransactionStatus> {
        return identityCheckStateDatasource.identityCheckState.map {
            when (it) {
                is IdentityCheckStateDatasource.IdentityCheckStateResult.ErrorResult -> TransactionStatusSource.TransactionStatus.ErrorState
                is IdentityCheckStateDatasource.IdentityCheckStateResult.InvalidAuthTokenResult -> TransactionStatusSource.TransactionStatus.InvalidAuthTokenState
                is IdentityCheckStateDatasource.IdentityCheckStateResult.PendingResult -> TransactionStatusSource.TransactionStatus.PendingState
                is IdentityCheckStateDatasource.IdentityCheckStateResult.SuccessResult -> TransactionStatusSource.TransactionStatus.SuccessState(mapIdentityCheck(it.state))
            }
        }.flowOn(defaultDispatcher)
    }

}
