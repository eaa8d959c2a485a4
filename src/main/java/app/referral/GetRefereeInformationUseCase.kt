/*
 * Maps each status emitted by the auth status source to a referee-information state, one output
 * per input status. Error and invalid-token statuses become the matching states. A success gives a
 * result only when its details carry referee information.
 */
package app.referral

import app.auth.code.AuthStatusSource
import app.auth.code.AuthStatusSource.StatusResult
import app.referral2.RefereeInformation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetRefereeInformationUseCase(
    private val referralRepository: AuthStatusSource
) {

    fun invoke(): Flow<RefereeInformationState> =
        referralRepository.observeStatus().map { status ->
            when (status) {
                is StatusResult.Error -> RefereeInformationState.Error
                is StatusResult.InvalidAuthToken -> RefereeInformationState.InvalidAuthToken
                is StatusResult.Success -> status.details.refereeInformation?.let {
                    RefereeInformationState.RefereeInformationResult(
                        refereeInformation = it
                    )
                } ?: RefereeInformationState.Error
            }
        }

    sealed interface RefereeInformationState {

        data object Error : RefereeInformationState
        data object InvalidAuthToken : RefereeInformationState
        data class RefereeInformationResult(
            val refereeInformation: RefereeInformation,
        ) : RefereeInformationState
    }
}
