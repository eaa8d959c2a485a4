/*
 * Changes a carpool's departure time by pinning the caller's wall-clock time to the device's
 * current UTC offset and sending it to the repository, then maps the repository result to this use
 * case's results. A repository error that carries a message becomes InvalidTime with that message
 * and its tracking tag, and one without a message becomes plain Error.
 */
package calnevan.usecase

import app.network3.logConfig
import app.carpool3.LanriNoRepository
import app.carpool3.LanriNoRepository.LanriNoResult
import java.time.LocalTime
import java.time.OffsetTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.logging.Logger

class EditCarpoolDepartureTimeUseCase(private val lanriNoRepository: LanriNoRepository) {

    sealed interface EditCarpoolDepartureTimeResult {
        data object Success : EditCarpoolDepartureTimeResult
        data object Error : EditCarpoolDepartureTimeResult
        data class InvalidTime(
            val errorMessage: String,
            val trackingTag: String?
        ) : EditCarpoolDepartureTimeResult

        data object InvalidAuthToken : EditCarpoolDepartureTimeResult
    }



    suspend operator fun invoke(
        lanriNoId: String,
        newDepartureTime: LocalTime
    ): EditCarpoolDepartureTimeResult {
        
        logger.logConfig("🚗 Editing departure time of carpool with id {0} to {1}", lanriNoId, newDepartureTime)

        // The offset is the one in effect at this moment, not on the carpool's date; for example,
        // 08:30 in a zone that is now at +01:00 becomes 08:30+01:00.
        val newDepartureTime = newDepartureTime.atOffset(currentOffset())

        return when (val result = lanriNoRepository.updateDepartureTime(lanriNoId, newDepartureTime)) {
            is LanriNoResult.Success -> EditCarpoolDepartureTimeResult.Success
            is LanriNoResult.InvalidAuthToken -> EditCarpoolDepartureTimeResult.InvalidAuthToken
            is LanriNoResult.Error -> result.errorMessage?.let { errorMessage ->
                EditCarpoolDepartureTimeResult.InvalidTime(
                    errorMessage,
                    result.trackingTag
                )
            } ?: EditCarpoolDepartureTimeResult.Error
        }
    }

    /**
     * The offset is read on each call, so a change of zone or of daylight-saving time is picked
     * up.
     */
    private fun currentOffset(): ZoneOffset {
        return OffsetTime.now(ZoneId.systemDefault()).offset
    }


    companion object {
        private val logger = Logger.getLogger(EditCarpoolDepartureTimeUseCase::class.java.simpleName)
    }
}
