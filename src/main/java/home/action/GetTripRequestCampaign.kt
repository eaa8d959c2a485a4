/*
 * Suspends until the provider's reactive call for the given trip request id completes, then
 * returns the campaign taken from its response. A failed call is rethrown from await.
 */
package home.action

import com.syleto.squirrel.common.model.TripRequestCampaign
import kotlinx.coroutines.rx2.await
import app.triprequest.net.TripRequestProvider

class GetTripRequestCampaign(
    private val tripRequestProviderManager: TripRequestProvider,
) {
    suspend operator fun invoke(tripRequestId: String): TripRequestCampaign = tripRequestProviderManager
        .getTripRequestCampaign(tripRequestId)
        .map { it.tripRequestCampaign }
        .await()
}
