/*
 * Declares a flow for one trip request, looked up by carpooler id and request id. It emits
 * Progress, an auth failure, an error, or a success that carries the Carpooler.
 */
package carpool2

import app.content2.Carpooler
import kotlinx.coroutines.flow.Flow

interface TripRequestRepository {
    fun observeTripRequest(carpoolerId: String, tripRequestId: String): Flow<Result>

    sealed interface Result {
        data object Progress : Result
        data object InvalidAuthToken : Result
        data class Success(val carpooler: Carpooler) : Result
        data object Error : Result
    }
}
