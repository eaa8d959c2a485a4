/*
 * Turns a wall-clock departure time into an OffsetTime using the system zone's current offset,
 * logs it, and forwards it with the trip instance id to the repository's updateDepartureTime,
 * mapping the outcome into a local Result.
 */
package planning.interactor

import app.carpool3.LanriNoRepository
import app.carpool3.LanriNoRepository.LanriNoResult
import app.network3.logInfo
import java.time.LocalTime
import java.time.OffsetTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.logging.Logger

class EditDepartureTimeUseCase(
  private val lanriNoRepository: LanriNoRepository,
) {
  sealed interface Result {
    data object Success : Result
    data object InvalidAuthToken : Result
    data class Error(
      val errorMessage: String? = null,
      val trackingTag: String? = null,
    ) : Result
  }

  /**
   * Uses the offset in effect now in the JVM default zone; with that zone at +02:00, 08:30 becomes
   * 08:30+02:00.
   */
  private fun currentOffset(): ZoneOffset {
    return OffsetTime.now(ZoneId.systemDefault()).offset
  }

  suspend operator fun invoke(
    lanriNoId: String,
    newDepartureTime: LocalTime,
  ): Result {
    val time = newDepartureTime.atOffset(currentOffset())

    logger.logInfo(
      "\uD83D\uDCC5 Set departure time to {0} for trip instance with id `{1}`",
      time,
      lanriNoId,
    )

    // Failures keep the repository's error message and tracking tag.
    return when (val result = lanriNoRepository.updateDepartureTime(lanriNoId, time)) {
      is LanriNoResult.Success -> Result.Success
      is LanriNoResult.InvalidAuthToken -> Result.InvalidAuthToken
      is LanriNoResult.Error -> Result.Error(result.errorMessage, result.trackingTag)
    }
  }

  companion object {
    private val logger = Logger.getLogger(EditDepartureTimeUseCase::class.java.name)
  }
}
