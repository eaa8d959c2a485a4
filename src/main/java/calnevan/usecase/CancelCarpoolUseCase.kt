package calnevan.usecase

import app.network3.logConfig
import app.trip.LanriNoRepository
import app.trip.LanriNoRepository.CancelLanriNoResult.CancelError
import app.trip.LanriNoRepository.CancelLanriNoResult.CancelInvalidAuthToken
import app.trip.LanriNoRepository.CancelLanriNoResult.CancelSuccess
import java.util.logging.Logger

class CancelCarpoolUseCase(private val lanriNoRepository: LanriNoRepository) {

    sealed interface CancelCarpoolResult {
        data object Success : CancelCarpoolResult
        data object Error : CancelCarpoolResult
        data object InvalidAuthToken : CancelCarpoolResult
    }

    suspend operator fun invoke(lanriNoId: String): CancelCarpoolResult {
        logConfig(logger, "🚗 Cancelling carpool with id {0} without reason", lanriNoId)

        // The three nulls send the cancellation without a reason, as the log says. This when has
        // no else, so a new repository result type stops compilation here until it is mapped.
        return when (lanriNoRepository.cancelLanriNo(lanriNoId, null, null, null)) {
            is CancelError -> CancelCarpoolResult.Error
            is CancelInvalidAuthToken -> CancelCarpoolResult.InvalidAuthToken
            is CancelSuccess -> CancelCarpoolResult.Success
        }
    }


    companion object {
        private val logger = Logger.getLogger(CancelCarpoolUseCase::class.java.simpleName)
    }
}
