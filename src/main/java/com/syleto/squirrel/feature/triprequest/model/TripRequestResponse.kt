/*
 * Holds a trip request response read with Gson. Its processTripRequests step links the request's
 * lanriNo to its round trip, taken from a map keyed by trip uuid. It also copies the line, driver
 * and passenger uuids onto the request.
 */
package com.syleto.squirrel.feature.triprequest.model

import com.syleto.squirrel.base.data.flat.FlatResponse
import com.syleto.squirrel.common.model.RoundTrip
import com.syleto.squirrel.common.model.TripRequest
import com.google.gson.annotations.SerializedName

data class TripRequestResponse(
    @SerializedName("trip_request")
    private var _tripRequest: TripRequest,
    @SerializedName("status")
    override val _status: TripRequestStatus?,
    override val trips: List<RoundTrip>
) : PostProcessableTripRequestResponse(), FlatResponse {
    // Attaches the matching round trip to the trip instance and fills in the line, driver and passenger uuids
    override fun processTripRequests(tripsMap: Map<String, RoundTrip>) {
        // The !! operators throw if lanriNo, line, line uuid, driver or passenger is null, and a
        // trip uuid that is missing from the map sets roundTrip to null.
        val tripUpdated = _tripRequest.lanriNo!!.copy(
            roundTrip = tripsMap[_tripRequest.lanriNo!!.tripUuid]
        )
        // The request is replaced by a copy, so this is the only place the stored request changes.
        _tripRequest = _tripRequest.copy(
            lineUuid = _tripRequest.line!!.uuid!!,
            driverUuid = _tripRequest.driver!!.uuid,
            passengerUuid = _tripRequest.passenger!!.uuid,
            lanriNo = tripUpdated
        )
    }
}
