/*
 * Defines reading and writing a carpooler's departure time. Reads arrive as a Flow of fetch
 * results, while a submit is one suspending call that returns a single result. Both result sets
 * keep a bad auth token apart from a general Error.
 */
package carpool.flow

import app.carpool.model.DepartureDateTime
import app.carpool.model.OnboardingStep
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.Flow

interface DepartureDateTimeRepository {
    fun fetchDepartureDateTime(carpoolerId: String): Flow<DepartureDateTimeFetchResult>
    suspend fun submitDepartureDateTime(carpoolerId: String, departureDateTime: OffsetDateTime): DepartureDateTimeSubmitResult
    sealed interface DepartureDateTimeFetchResult {
        data class Success(val departureDateTime: DepartureDateTime) : DepartureDateTimeFetchResult
        data object Error : DepartureDateTimeFetchResult
        data object InvalidAuthToken : DepartureDateTimeFetchResult
    }
    sealed interface DepartureDateTimeSubmitResult {
        /**
         * An accepted time hands back the next onboarding step to move to.
         */
        data class Success(val nextStep: OnboardingStep) : DepartureDateTimeSubmitResult
        /**
         * A rejected time carries a message and an optional tracking tag.
         */
        data class InvalidDepartureDatetime(val errorMessage: String, val trackingTag: String?) : DepartureDateTimeSubmitResult
        data object Error : DepartureDateTimeSubmitResult
        data object InvalidAuthToken : DepartureDateTimeSubmitResult
    }
}
