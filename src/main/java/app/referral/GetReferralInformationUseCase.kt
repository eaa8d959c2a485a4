/*
 * Maps each emitted auth status to a referral state that decides whether only referrer data or
 * both sides are shown. Error and invalid-token statuses map straight to their own states. A
 * success is split by whether its details hold referee information.
 */
package app.referral

import app.auth.code.AuthStatusSource
import app.auth.code.AuthStatusSource.StatusResult
import app.referral2.ReferralTab
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetReferralInformationUseCase(
    private val referralRepository: AuthStatusSource
) {

    fun invoke(): Flow<ReferralInformationState> =
        referralRepository.observeStatus().map { status ->
            when (status) {
                is StatusResult.Error -> ReferralInformationState.Error
                is StatusResult.InvalidAuthToken -> ReferralInformationState.InvalidAuthToken
                is StatusResult.Success -> {
                    // Only the null check matters here. The referee information itself is not
                    // passed on; the full ReferralStatus carries only the initial tab from the
                    // details.
                    if (status.details.refereeInformation != null) {
                        ReferralInformationState.ReferralStatusState.ReferralStatus(
                            initialSelectedTab = status.details.initialSelectedTab
                        )
                    } else {
                        ReferralInformationState.ReferralStatusState.OnlyReferrerStatus
                    }
                }
            }
        }

    sealed interface ReferralInformationState {

        data object Error : ReferralInformationState
        data object InvalidAuthToken : ReferralInformationState
        /**
         * Groups both success outcomes, so a collector can handle any success with one type check.
         */
        sealed interface ReferralStatusState : ReferralInformationState {
            data object OnlyReferrerStatus : ReferralStatusState
            data class ReferralStatus(
                val initialSelectedTab: ReferralTab,
            ) : ReferralStatusState
        }
    }
}
