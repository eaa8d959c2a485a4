/*
 * Counterpart of the driver switch: sets the carpool role on one trip instance to passenger
 * through the repository, logging the trip id first. It reduces the outcome to its own three-case
 * result.
 */
package planning.interactor

import app.carpool2.CarpoolRole
import app.carpool3.LanriNoRepository
import app.carpool3.LanriNoRepository.LanriNoResult.Error as ErrorState
import app.carpool3.LanriNoRepository.LanriNoResult.InvalidAuthToken as InvalidAuthTokenState
import app.carpool3.LanriNoRepository.LanriNoResult.Success as SuccessState
import app.network3.logInfo
import java.util.logging.Logger

class SwitchToPassengerRoleForTripUseCase(private val lanriNoRepository: LanriNoRepository) {
    suspend fun switchToPassengerRole(lanriNoId: String): SwitchToPassengerRoleResult {
        logger.logInfo(
            "\uD83D\uDCC5 Set the authenticated user's role to PASSENGER on trip instance `{0}`",
            lanriNoId
        )
        // Only the role passed here differs from the driver use case. Repository error details are
        // not kept, unlike in the start-immediately use case.
        return when (lanriNoRepository.updateCarpoolRole(lanriNoId, CarpoolRole.PASSENGER)) {
            is InvalidAuthTokenState -> SwitchToPassengerRoleResult.InvalidAuthToken
            is ErrorState -> SwitchToPassengerRoleResult.Error
            is SuccessState -> SwitchToPassengerRoleResult.Success
        }
    }

    sealed interface SwitchToPassengerRoleResult {
        data object Success : SwitchToPassengerRoleResult
        data object InvalidAuthToken : SwitchToPassengerRoleResult
        data object Error : SwitchToPassengerRoleResult
    }

    companion object {
        /**
         * The logger is named after this class, so its records can be told apart from the driver
         * switch's.
         */
        private val logger = Logger.getLogger(SwitchToPassengerRoleForTripUseCase::class.java.name)
    }
}
