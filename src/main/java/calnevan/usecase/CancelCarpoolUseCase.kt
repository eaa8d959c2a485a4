/*
 * Cancels a carpool through the repository and maps the repository's three result kinds onto this
 * use case's own result type, so callers only see CancelCarpoolResult.
 */
package calnevan.usecase

import app.network3.logConfig
import app.carpool3.LanriNoRepository
import app.carpool3.LanriNoRepository.LanriNoResult
import java.util.logging.Logger

class CancelCarpoolUseCase(private val lanriNoRepository: LanriNoRepository) {

    sealed interface CancelCarpoolResult {
        data object Success : CancelCarpoolResult
        data object Error : CancelCarpoolResult
        data object InvalidAuthToken : CancelCarpoolResult
    }

    suspend operator fun invoke(lanriNoId: String): CancelCarpoolResult {
        logger.logConfig("🚗 Cancelling carpool with id {0} without reason", lanriNoId)

        // The when must cover every LanriNoResult case, and error details are dropped, so any
        // failure other than an auth problem becomes plain Error.
        return when (lanriNoRepository.cancelLanriNo(lanriNoId)) {
            is LanriNoResult.Error -> CancelCarpoolResult.Error
            is LanriNoResult.InvalidAuthToken -> CancelCarpoolResult.InvalidAuthToken
            is LanriNoResult.Success -> CancelCarpoolResult.Success
        }
    }


    companion object {
        private val logger = Logger.getLogger(CancelCarpoolUseCase::class.java.simpleName)
    }
}
