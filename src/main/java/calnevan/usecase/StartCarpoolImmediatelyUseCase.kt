/*
 * Asks the repository to start one trip instance immediately and maps the repository's outcome
 * into this class's own Result, logging the id first. An Error keeps the repository's message and
 * tracking tag, either of which may be null.
 */
package calnevan.usecase

import app.network3.logConfig
import app.carpool3.LanriNoRepository
import java.util.logging.Logger

class StartCarpoolImmediatelyUseCase(
    private val lanriNoRepository: LanriNoRepository,
) {
    suspend fun startImmediately(lanriNoId: String): Result {
        logger.logConfig(
            "🚗 Starting immediately all the carpools of the trip instance with id {0}",
            lanriNoId,
        )

        // Suspends until the repository call returns, and maps each of the three outcomes one to
        // one.
        return when (val result = lanriNoRepository.startLanriNo(lanriNoId)) {
            is LanriNoRepository.LanriNoResult.Error ->
                Result.Error(
                    message = result.errorMessage,
                    trackingTag = result.trackingTag,
                )
            is LanriNoRepository.LanriNoResult.InvalidAuthToken ->
                Result.InvalidAuthToken
            is LanriNoRepository.LanriNoResult.Success ->
                Result.Success
        }
    }

    sealed interface Result {
        data object Success : Result

        /**
         * Both fields are copied unchanged from the repository error.
         */
        data class Error(
            val message: String?,
            val trackingTag: String?,
        ) : Result

        data object InvalidAuthToken : Result
    }

    companion object {
        private val logger = Logger.getLogger(StartCarpoolImmediatelyUseCase::class.java.simpleName)
    }
}
