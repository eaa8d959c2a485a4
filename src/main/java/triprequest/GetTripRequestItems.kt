/*
 * Loads the trip requests of a LanriNo id in one of two ways. Confirmed requests are built here
 * from the updated LanriNo. Pending requests come from the request list and are mapped by
 * TripRequestResultMapper.
 */
package triprequest

import com.syleto.squirrel.common.model.IsDriving
import com.syleto.squirrel.common.model.LanriNoId
import com.syleto.squirrel.feature.triprequest.model.toTripSummaryGroup
import com.syleto.squirrel.json.triprequest.TripRequestGroup
import rxcoroutines.await
import lanrino.LanriNoService

class GetTripRequestItems(
    private val lanriNoProviderManager: LanriNoService
) {

    suspend fun getConfirmedRequests(
        lanriNoId: LanriNoId,
        isDriving: IsDriving
    ): ListTripRequestsResult {
        return lanriNoProviderManager.updateLanriNo(lanriNoId.value)
            .map {
                // A null instance throws here, which fails the whole call.
                it.instance!!
                    .requests
                    .filter { request -> request.state.isConfirmed }
                    .run { TripRequestGroup("", this) }
                    .toTripSummaryGroup(isDriving)
                    .run {
                        // Confirmed requests always come back as one group with the
                        // AlreadyAccepted status and no payment information.
                        ListTripRequestsResult(
                            tripSummaryGroup = listOf(this),
                            status = ListTripRequestsResult.ResultStatus.AlreadyAccepted,
                            paymentInformation = null
                        )
                    }
            }
            .await()
    }

    suspend fun getPendingRequests(
        lanriNoId: LanriNoId,
        isDriving: IsDriving
    ): ListTripRequestsResult {
        // The response's status and payment information are mapped, not fixed as they are for
        // confirmed requests.
        return lanriNoProviderManager.getTripRequestList(lanriNoId.value, isDriving())
            .await()
            .run { TripRequestResultMapper.fromResponse(this, isDriving) }
    }
}
