/*
 * Declares the trip request contract: a flow of updates per request id (idle, error with optional
 * code, or a tracking state) and a suspending location submit that reports success, an error code
 * or an invalid auth token.
 */
package carpool2

import app.content2.LocationDetails
import app.content2.LocationTrackingState
import kotlinx.coroutines.flow.Flow

interface TripRequestApi {

    fun observeTripRequest(tripRequestId: String): Flow<TripRequestUpdate>

    suspend fun submitLocation(tripRequestId: String, currentLocation: LocationDetails?): SubmitResult

    sealed interface TripRequestUpdate {

        object Idle : TripRequestUpdate

        data class Error(val code: Int?) : TripRequestUpdate

        data class Success(val state: LocationTrackingState) : TripRequestUpdate
    }

    sealed interface SubmitResult {

        data object Success : SubmitResult

        data class Error(val code: Int?) : SubmitResult

        data object InvalidAuthToken : SubmitResult
    }
}
