/*
 * Turns the identity-check datasource's result stream into StateSource results. Each emission is
 * mapped to a StateSource.Result, and pending emissions become null and are removed. The mapping
 * runs on the injected dispatcher. A successful state is rebuilt field by field through mapState,
 * which hands the verification status to mapCheckStatus and the optional banner to mapCheckResult.
 */
package app.triprequest.data2

import app.trips.state.StateSource
import identitycheck2.IdentityCheckStateData
import identitycheck2.IdentityCheckStateData.IdentityStatus
import identitycheck2.IdentityCheckStateData.IncentivizationBanner
import identitycheck4.IdentityCheckState
import identitycheck4.IdentityCheckState.VerificationStatus
import identitycheck4.IdentityCheckStateDatasource
import identitycheck4.IdentityCheckStateDatasource.IdentityCheckStateResult.Error
import identitycheck4.IdentityCheckStateDatasource.IdentityCheckStateResult.InvalidAuthToken
import identitycheck4.IdentityCheckStateDatasource.IdentityCheckStateResult.Pending
import identitycheck4.IdentityCheckStateDatasource.IdentityCheckStateResult.Success
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class IdentityCheckStateRepositoryImpl(
  private val identityCheckStateDatasource: IdentityCheckStateDatasource,
  private val defaultDispatcher: CoroutineDispatcher
) : StateSource {
  /**
   * flowOn moves only the upstream work onto defaultDispatcher: collecting the datasource, the map
   * and the filter. The collector keeps its own context. Error and InvalidAuthToken pass through
   * as payload-free results, so the caller learns no more about the cause.
   */
  override fun observeState(): Flow<StateSource.Result> {
    return identityCheckStateDatasource
        .getIdentityCheckState()
        .map { identityState ->
          when (identityState) {
            is Success -> StateSource.Result.Success(identityState.state.mapState())
            is Error -> StateSource.Result.Error
            // Pending states are dropped by filterNotNull below
            is Pending -> null
            // InvalidAuthToken is matched by equality rather than `is`, so it is a single
            // object with no payload.
            InvalidAuthToken -> StateSource.Result.InvalidAuthToken
          }
        }
        .filterNotNull()
        .flowOn(defaultDispatcher)
  }

  /**
   * A null banner stays null instead of being mapped, so the resulting data then carries no banner
   * at all.
   */
  private fun IdentityCheckState.mapState(): IdentityCheckStateData {
    return IdentityCheckStateData(
        status = status.mapCheckStatus(),
        incentivizationBanner = incentivizationBanner?.mapCheckResult()
    )
  }

  /**
   * This is a one-to-one mapping, for example NotVerified becomes IdleStatus rather than an error
   * state. Because the when is an expression with no else branch, a new VerificationStatus value
   * fails compilation here until it is mapped.
   */
  private fun IdentityCheckState.VerificationStatus.mapCheckStatus(): IdentityStatus {
    return when (this) {
      VerificationStatus.Pending -> IdentityStatus.PendingStatus
      VerificationStatus.NotVerified -> IdentityStatus.IdleStatus
      VerificationStatus.Verified -> IdentityStatus.CompletedStatus2
    }
  }

  /**
   * Each level maps to the level of the same name and copies bannerContent unchanged, so a
   * banner's level is never raised or lowered.
   */
  private fun IdentityCheckState.IncentivizationBanner.mapCheckResult(): IncentivizationBanner {
    return when (this) {
      is IdentityCheckState.IncentivizationBanner.HighLevel -> IncentivizationBanner.HighLevel(
          bannerContent = bannerContent
      )

      is IdentityCheckState.IncentivizationBanner.LowLevel -> IncentivizationBanner.LowLevel(
          bannerContent = bannerContent
      )

      is IdentityCheckState.IncentivizationBanner.MediumLevel -> IncentivizationBanner.MediumLevel(
          bannerContent = bannerContent
      )
    }
  }
}
