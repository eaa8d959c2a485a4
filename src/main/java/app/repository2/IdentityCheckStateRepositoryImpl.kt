package app.repository2

import app.paymentmethod.authstate.StatusSource
import app.paymentmethod.authstate.StatusSource.StatusUpdate
import app.settings.content.IdentityCheckStateData
import app.settings.content.IdentityCheckStateData.IdentityCheckStatus
import identitycheck4.IdentityCheckState
import identitycheck4.IdentityCheckStateDatasource
import identitycheck4.IdentityCheckStateDatasource.IdentityCheckStateResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Maps each datasource result to a StatusUpdate one for one, on defaultDispatcher, without caching
 * or filtering repeated values.
 */
class IdentityCheckStateRepositoryImpl(
  private val identityCheckStateDatasource: IdentityCheckStateDatasource,
  private val defaultDispatcher: CoroutineDispatcher,
) : StatusSource {
  override fun observeStatus(): Flow<StatusUpdate> =
    identityCheckStateDatasource.identityCheckState
      .map { value ->
        when (value) {
          is IdentityCheckStateResult.PendingResult -> StatusUpdate.Pending
          is IdentityCheckStateResult.SuccessResult -> StatusUpdate.Success(toIdentityCheckState(value.state))
          is IdentityCheckStateResult.ErrorResult -> StatusUpdate.Error
          is IdentityCheckStateResult.InvalidAuthTokenResult -> StatusUpdate.InvalidAuthToken
        }
      }
      .flowOn(defaultDispatcher)

  /**
   * The when is used as a value, so it must cover every status and a new status fails to compile
   * until it is mapped here.
   */
  private fun toIdentityCheckState(identityCheckState: IdentityCheckState) =
    IdentityCheckStateData(
      isFeatureEnabled = identityCheckState.isFeatureEnabled,
      identityCheckStatus = when (identityCheckState.status) {
        IdentityCheckState.Status.PendingStatus -> IdentityCheckStatus.IdentityCheckLoading
        // An unverified user maps to the idle state, which stays distinct from the loading state
        // used while the check is pending.
        IdentityCheckState.Status.NotVerifiedStatus -> IdentityCheckStatus.IdentityCheckIdle
        IdentityCheckState.Status.VerifiedStatus -> IdentityCheckStatus.IdentityCheckVerified
      }
    )
}
