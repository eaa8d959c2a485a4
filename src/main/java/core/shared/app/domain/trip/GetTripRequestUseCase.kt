/*
 * Fetches one trip request by id, suspending until the provider's Rx source finishes; its errors
 * are thrown from await.
 */
package core.shared.app.domain.trip

import app.triprequest.net.TripRequestProvider
import com.syleto.squirrel.common.model.TripRequest
import kotlinx.coroutines.rx2.await

/** A trip request, fetched by its id. */
class GetTripRequestUseCase(private val provider: TripRequestProvider) {
    suspend fun execute(tripRequestId: String): TripRequest = provider.getTripRequest(tripRequestId).await().request
}
