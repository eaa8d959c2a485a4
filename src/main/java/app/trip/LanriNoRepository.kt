/*
 * Declares the data source for a single trip id. It offers streams of the trip with its requests
 * and of the trip's available actions, plus suspending commands to start, reschedule or cancel the
 * trip. Each call reports through its own sealed result type. Every one of these types has an
 * InvalidAuthToken case, so callers can handle a rejected token apart from a generic Error.
 */
package app.trip

import app.carpool.model2.CancelReason
import app.carpool.model2.TripAction
import app.carpool.model2.LanriNo2
import app.carpool.model2.TripRequest as TripRequest2
import java.time.OffsetTime
import kotlinx.coroutines.flow.Flow

interface LanriNoRepository {
    fun observeLanriNo(lanriNoId: String): Flow<LanriNoResult>

    suspend fun startTrip(lanriNoId: String): TripActionResult

    suspend fun updateDepartureTime(lanriNoId: String, departureTime: OffsetTime): UpdateDepartureTimeResult

    sealed interface UpdateDepartureTimeResult {
        data object Success : UpdateDepartureTimeResult
        data object Error : UpdateDepartureTimeResult
        /**
         * Unlike the plain Error case, this case carries an error message and an optional tracking
         * tag.
         */
        data class InvalidTime(val errorMessage: String, val trackingTag: String?) : UpdateDepartureTimeResult
        data object InvalidAuthToken : UpdateDepartureTimeResult
    }

    fun observeDravoLio(lanriNoId: String): Flow<DravoLioResult>

    /**
     * Requests arrive inside LanriNoResult, so a success always pairs them with the trip
     * instance.
     */
    fun observeTripRequests(lanriNoId: String): Flow<LanriNoResult>

    fun observeLanriNoUpdates(lanriNoId: String): Flow<LanriNoResult>

    /**
     * blockUser is nullable, so a caller can leave it unset instead of choosing true or false.
     */
    suspend fun cancelLanriNo(lanriNoId: String, cancelReason: CancelReason, comment: String, blockUser: Boolean?): CancelTripResult

    sealed interface DravoLioResult {
        data class Success(val actions: List<TripAction>) : DravoLioResult
        data object Error : DravoLioResult
        data object InvalidAuthToken : DravoLioResult
    }

    sealed interface TripActionResult {
        data object Success : TripActionResult
        data class Error(val message: String? = null, val trackingTag: String? = null) : TripActionResult
        data object InvalidAuthToken : TripActionResult
    }

    sealed interface CancelTripResult {
        data object Success : CancelTripResult
        data object Error : CancelTripResult
        data object InvalidAuthToken : CancelTripResult
    }

    sealed interface LanriNoResult {
        /**
         * The trip and its requests are returned together. The trip, trip request and trip update
         * streams all emit this same result type.
         */
        data class Success(
            val lanriNo: LanriNo2,
            val tripRequests: List<TripRequest2>,
        ) : LanriNoResult
        data object Error : LanriNoResult
        data object InvalidAuthToken : LanriNoResult
    }
}
