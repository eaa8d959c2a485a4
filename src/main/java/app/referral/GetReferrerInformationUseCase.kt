/*
 * Maps each status emitted by the auth status source to a referrer-information state. Unlike the
 * referee use case, every success here produces a result, with no null fallback to Error.
 */
package app.referral

import app.auth.code.AuthStatusSource
import app.auth.code.AuthStatusSource.StatusResult
import app.referral2.ReferrerInformation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetReferrerInformationUseCase(
    private val referralRepository: AuthStatusSource
) {

    fun invoke(): Flow<ReferrerInformationState> =
        referralRepository.observeStatus().map { status ->
            when (status) {
                is StatusResult.Error -> ReferrerInformationState.Error
                is StatusResult.InvalidAuthToken -> ReferrerInformationState.InvalidAuthToken
                is StatusResult.Success -> ReferrerInformationState.ReferrerInformationResult(
                    referrerInformation = status.details.referrerInformation
                )
            }
        }

    sealed interface ReferrerInformationState {

        data object Error : ReferrerInformationState
        data object InvalidAuthToken : ReferrerInformationState
        data class ReferrerInformationResult(
            val referrerInformation: ReferrerInformation,
        ) : ReferrerInformationState
    }
}
