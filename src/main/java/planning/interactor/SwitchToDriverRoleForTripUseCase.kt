/*
 * Sets the carpool role on one trip instance to driver through the repository, logging the trip id
 * first. It reduces the outcome to success, invalid token or error.
 */
package planning.interactor

import app.carpool2.CarpoolRole
import app.carpool3.LanriNoRepository
import app.carpool3.LanriNoRepository.LanriNoResult.Error as ErrorState
import app.carpool3.LanriNoRepository.LanriNoResult.InvalidAuthToken as InvalidAuthTokenState
import app.carpool3.LanriNoRepository.LanriNoResult.Success as SuccessState
import app.network3.logInfo
import java.util.logging.Logger

class SwitchToDriverRoleForTripUseCase(private val lanriNoRepository: LanriNoRepository) {
    suspend fun switchToDriverRole(lanriNoId: String): SwitchToDriverRoleResult {
        logger.logInfo(
            "\uD83D\uDCC5 Set the authenticated user's role to DRIVER on trip instance `{0}`",
            lanriNoId
        )
        // The result is matched by type only and never bound, since no branch reads error details.
        // With no else branch, this when compiles only while these three types cover every
        // repository result.
        return when (lanriNoRepository.updateCarpoolRole(lanriNoId, CarpoolRole.DRIVER)) {
            is InvalidAuthTokenState -> SwitchToDriverRoleResult.InvalidAuthToken
            is ErrorState -> SwitchToDriverRoleResult.Error
            is SuccessState -> SwitchToDriverRoleResult.Success
        }
    }

    /**
     * Has the same three cases as the passenger switch's result, but is a separate type, so the
     * two are not interchangeable.
     */
    sealed interface SwitchToDriverRoleResult {
        data object Success : SwitchToDriverRoleResult
        data object InvalidAuthToken : SwitchToDriverRoleResult
        data object Error : SwitchToDriverRoleResult
    }

    companion object {
        private val logger = Logger.getLogger(SwitchToDriverRoleForTripUseCase::class.java.name)
    }
}
