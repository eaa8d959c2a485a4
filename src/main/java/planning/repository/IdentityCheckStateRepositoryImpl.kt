/*
 * Converts the identity-check datasource's result stream into the generic StateSource state stream
 * used by planning. Each upstream result is mapped on its own to a loading, empty, error or
 * success state. Only a success carries data, which the private extension functions translate into
 * PlanningIdentityCheckState: the verification status always, and the incentive banner when one is
 * present.
 */
package planning.repository

import app.carpool3.StateSource
import app.planning2.PlanningIdentityCheckState
import app.planning2.PlanningIdentityCheckState.IdentityStatus
import app.planning2.PlanningIdentityCheckState.PlanningIncentiveBanner
import identitycheck4.IdentityCheckState
import identitycheck4.IdentityCheckState.IncentivizationBanner
import identitycheck4.IdentityCheckState.VerificationStatus
import identitycheck4.IdentityCheckStateDatasource
import identitycheck4.IdentityCheckStateDatasource.IdentityCheckStateResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class IdentityCheckStateRepositoryImpl(
    private val identityCheckStateDatasource: IdentityCheckStateDatasource,
    private val defaultDispatcher: CoroutineDispatcher,
): StateSource {


    /**
     * Emits one StateResult for each datasource emission and keeps no state between them, so
     * repeated upstream values come out as repeated results. A general ErrorResult becomes
     * StateEmptyResult, while only InvalidAuthTokenResult becomes StateErrorResult.
     */
    override fun observeState(): Flow<StateSource.StateResult> {

        // flowOn moves the upstream collection and this mapping onto defaultDispatcher, while the
        // collector keeps its own context.
        return identityCheckStateDatasource.identityCheckState.map { state ->

            when(state) {

                is IdentityCheckStateResult.PendingResult -> StateSource.StateResult.StateLoadingResult

                is IdentityCheckStateResult.ErrorResult -> StateSource.StateResult.StateEmptyResult

                is IdentityCheckStateResult.InvalidAuthTokenResult -> StateSource.StateResult.StateErrorResult

                is IdentityCheckStateResult.SuccessResult -> StateSource.StateResult.StateSuccess(state = state.state.toPresentationState())
            }

        }.flowOn(defaultDispatcher)
    }

    /**
     * The status is always mapped. A null incentivizationBanner gives a null action rather than a
     * default banner.
     */
    private fun IdentityCheckState.toPresentationState(): PlanningIdentityCheckState {

        return PlanningIdentityCheckState(

            status = status.toPresentationStatus(),

            action = incentivizationBanner?.toPresentationAction()
        )
    }

    /**
     * Each banner level maps to the planning level of the same name and passes bannerContent
     * through as is.
     */
    private fun IncentivizationBanner.toPresentationAction(): PlanningIncentiveBanner {

        return when(this) {

            is IncentivizationBanner.LowLevelBanner -> PlanningIncentiveBanner.LowLevelBanner(bannerContent)

            is IncentivizationBanner.MediumLevelBanner -> PlanningIncentiveBanner.MediumLevelBanner(bannerContent)

            is IncentivizationBanner.HighLevelBanner -> PlanningIncentiveBanner.HighLevelBanner(bannerContent)
        }
    }

    /**
     * Pending becomes Verifying and NotVerified becomes Unverified. The when is used as an
     * expression and has no else branch, so a new status case will not compile until it is handled
     * here.
     */
    private fun VerificationStatus.toPresentationStatus(): IdentityStatus {

        return when(this) {
            is VerificationStatus.PendingStatus -> IdentityStatus.VerifyingStatus

            is VerificationStatus.VerifiedStatus -> IdentityStatus.VerifiedStatus

            is VerificationStatus.NotVerifiedStatus -> IdentityStatus.UnverifiedStatus
        }
    }
}
