/*
 * Shared post-Gson step: it keys each round trip by its outbound uuid and, if present, its return
 * uuid, then passes that map to the subclass's linkTrips. A null status reads as UNKNOWN.
 */
package com.syleto.squirrel.json.triprequest

import com.syleto.squirrel.common.model.RoundTrip
import com.syleto.squirrel.common.net.api.PostProcessable

abstract class TripRequestResponseBase : PostProcessable {
  protected abstract val status: TripRequestStatus?
  abstract val trips: List<RoundTrip>
  val statusOrUnknown
    get() = status ?: TripRequestStatus.UNKNOWN

  protected abstract fun linkTrips(tripsMap: Map<String, RoundTrip>)

  override fun onPostProcessGson() {
    val tripsMap = mutableMapOf<String, RoundTrip>()

    // Associate id of trips linked to the tripRequest
    trips.forEach { trip ->
      tripsMap[trip.departureTrip.uuid!!] = trip
      // The same RoundTrip can then be found by either leg's uuid.
      if (trip.hasReturnTrip()) {
        tripsMap[trip.returnTrip!!.uuid!!] = trip
      }
    }
    linkTrips(tripsMap)
  }
}
