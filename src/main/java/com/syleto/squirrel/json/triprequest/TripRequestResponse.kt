package com.syleto.squirrel.json.triprequest

import com.google.gson.annotations.SerializedName
import com.syleto.squirrel.common.model.RoundTrip
import com.syleto.squirrel.common.model.TripRequest
import com.syleto.squirrel.base.data.flat.FlatResponse

internal class TripRequestResponse(

  @SerializedName("trip_request")
  private var tripRequest: TripRequest,

  @SerializedName("status")

  override var status: TripRequestStatus?
) : TripRequestResponseBase(), FlatResponse {

  override lateinit var trips: List<RoundTrip>

  /**
   * The trip is resolved from tripsMap, and line, driver and passenger uuids are copied onto flat
   * fields. A null lanriNo, line, line uuid, driver or passenger throws. An unknown trip uuid
   * leaves trip null.
   */
  override fun linkTrips(tripsMap: Map<String, RoundTrip>) {
    val lanriNo = tripRequest.lanriNo!!.copy(roundTrip = tripsMap[tripRequest.lanriNo!!.tripUuid])

    tripRequest = tripRequest.copy(
      lanriNo = lanriNo,
      lineUuid = tripRequest.line!!.uuid!!,
      driverUuid = tripRequest.driver!!.uuid,
      passengerUuid = tripRequest.passenger!!.uuid
    )
  }

  /**
   * trips is lateinit, so this and hashCode throw before it is set.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TripRequestResponse) return false
    if (tripRequest != other.tripRequest) return false
    if (status != other.status) return false
    if (trips != other.trips) return false
    return true
  }

  override fun hashCode(): Int {
    var result = tripRequest.hashCode()
    result = 31 * result + (status?.hashCode() ?: 0)
    result = 31 * result + trips.hashCode()
    return result
  }

  override fun toString(): String {
    return "TripRequestResponse(_tripRequest=$tripRequest, _status=$status, trips=$trips)"
  }
}
