/*
 * Logs the planning trip instance id, then calls the repository's cancelLanriNo with it and maps
 * each LanriNoResult case onto the matching case of this use case's own Result.
 */
package planning.interactor

import app.carpool3.LanriNoRepository
import app.carpool3.LanriNoRepository.LanriNoResult
import app.network3.logInfo
import java.util.logging.Logger

class DisableTripUseCase(
  private val lanriNoRepository: LanriNoRepository,
) {
  sealed interface Result {
    data object Success : Result
    data object InvalidAuthToken : Result
    data object Error : Result
  }

  /**
   * Error details from the repository are dropped, so callers only learn that the call failed.
   */
  suspend operator fun invoke(lanriNoId: String): Result {
    logger.logInfo("\uD83D\uDCC5 Disable planning trip instance with id `{0}`", lanriNoId)
    return when (lanriNoRepository.cancelLanriNo(lanriNoId)) {
      is LanriNoResult.Success -> Result.Success
      is LanriNoResult.InvalidAuthToken -> Result.InvalidAuthToken
      is LanriNoResult.Error -> Result.Error
    }
  }

  companion object {
    private val logger = Logger.getLogger(DisableTripUseCase::class.java.name)
  }
}
