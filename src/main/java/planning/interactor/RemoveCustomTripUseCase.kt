/*
 * Deletes one trip instance through the repository after logging its id. It then turns the
 * repository's three outcomes into a result type of its own.
 */
package planning.interactor

import app.carpool3.LanriNoRepository
import app.carpool3.LanriNoRepository.LanriNoResult.Error as ErrorState
import app.carpool3.LanriNoRepository.LanriNoResult.InvalidAuthToken as InvalidAuthTokenState
import app.carpool3.LanriNoRepository.LanriNoResult.Success as SuccessState
import app.network3.logInfo
import java.util.logging.Logger

class RemoveCustomTripUseCase(private val lanriNoRepository: LanriNoRepository) {
    suspend fun removeCustomTrip(lanriNoId: String): RemoveCustomTripResult {
        logger.logInfo("\uD83D\uDCC5 Remove planning trip instance with id `{0}`", lanriNoId)
        // The when covers all three repository outcomes. An error's message and tracking tag are
        // dropped here, and only the plain Error is returned.
        return when (val result = lanriNoRepository.deleteLanriNo(lanriNoId)) {
            is InvalidAuthTokenState -> RemoveCustomTripResult.InvalidAuthToken
            is ErrorState -> RemoveCustomTripResult.Error
            is SuccessState -> RemoveCustomTripResult.Success
        }
    }

    sealed interface RemoveCustomTripResult {
        data object Success : RemoveCustomTripResult
        data object InvalidAuthToken : RemoveCustomTripResult
        data object Error : RemoveCustomTripResult
    }

    companion object {
        /**
         * One logger, named after the class, is shared by all instances.
         */
        private val logger = Logger.getLogger(RemoveCustomTripUseCase::class.java.name)
    }
}
