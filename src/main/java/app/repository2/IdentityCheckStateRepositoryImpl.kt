/*
 * Converts the identity-check results that the datasource emits into StatusUpdate values for
 * StatusSource consumers. observeStatus maps each result to exactly one update, and only Success
 * carries data, which toIdentityCheckState turns into IdentityCheckStateData. flowOn moves
 * collection of the datasource and the mapping onto the injected dispatcher.
 */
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

class IdentityCheckStateRepositoryImpl(
  private val identityCheckStateDatasource: IdentityCheckStateDatasource,
  private val defaultDispatcher: CoroutineDispatcher,
) : StatusSource {
  /**
   * Collectors downstream of flowOn keep their own context; only the upstream work shifts to
   * defaultDispatcher.
   */
  override fun observeStatus(): Flow<StatusUpdate> =
    identityCheckStateDatasource.getIdentityCheckState()
      .map { value ->
        when (value) {
          is IdentityCheckStateResult.Pending -> StatusUpdate.Pending
          is IdentityCheckStateResult.Success -> StatusUpdate.Success(toIdentityCheckState(value.state))
          is IdentityCheckStateResult.Error -> StatusUpdate.Error
          is IdentityCheckStateResult.InvalidAuthToken -> StatusUpdate.InvalidAuthToken
        }
      }
      .flowOn(defaultDispatcher)

  /**
   * The status when has no else branch, so adding a VerificationStatus value stops compilation
   * until it is mapped here.
   */
  private fun toIdentityCheckState(identityCheckState: IdentityCheckState) =
    IdentityCheckStateData(
      isFeatureEnabled = identityCheckState.isFeatureEnabled,
      status = when (identityCheckState.status) {
        // A pending verification is shown as loading, while NotVerified maps to the idle status
        // rather than to an error.
        IdentityCheckState.VerificationStatus.Pending -> IdentityCheckStatus.IdentityCheckLoading
        IdentityCheckState.VerificationStatus.NotVerified -> IdentityCheckStatus.IdentityCheckIdle
        IdentityCheckState.VerificationStatus.Verified -> IdentityCheckStatus.IdentityCheckVerified
      }
    )
}
