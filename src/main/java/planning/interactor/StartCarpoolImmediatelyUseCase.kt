/*
 * Asks the repository to start right away all carpools of one trip instance, logging the id first.
 * It then maps the outcome to a result of its own.
 */
package planning.interactor

import app.carpool3.LanriNoRepository
import app.carpool3.LanriNoRepository.LanriNoResult.Error as ErrorState
import app.carpool3.LanriNoRepository.LanriNoResult.InvalidAuthToken as InvalidAuthTokenState
import app.carpool3.LanriNoRepository.LanriNoResult.Success as SuccessState
import app.network3.logInfo
import java.util.logging.Logger

class StartCarpoolImmediatelyUseCase(private val lanriNoRepository: LanriNoRepository) {
    suspend fun startCarpoolsImmediately(lanriNoId: String): StartCarpoolResult {
        logger.logInfo(
            "\uD83D\uDCC5 Start immediately all the carpools of the trip instance with id `{0}`",
            lanriNoId
        )
        // Unlike the remove and role-switch use cases, an error here keeps the repository's
        // message and tracking tag for the caller.
        return when (val result = lanriNoRepository.startLanriNo(lanriNoId)) {
            is InvalidAuthTokenState -> StartCarpoolResult.InvalidAuthToken
            is ErrorState -> StartCarpoolResult.Error(result.errorMessage, result.trackingTag)
            is SuccessState -> StartCarpoolResult.Success
        }
    }

    sealed interface StartCarpoolResult {
        data object Success : StartCarpoolResult
        data object InvalidAuthToken : StartCarpoolResult
        /**
         * Both fields default to null, so Error() with no detail is valid. Being a data class, two
         * errors are equal only when both fields match.
         */
        data class Error(val message: String? = null, val trackingTag: String? = null) : StartCarpoolResult
    }

    companion object {
        private val logger = Logger.getLogger(StartCarpoolImmediatelyUseCase::class.java.name)
    }
}
