/*
 * Analytics events for changing a new trip request's arrival or departure point.
 */
package trip.request.change

import app.analytics.TrackableEvent

enum class TripChangePoint(override val key: String) : TrackableEvent {

    NEW_TRIP_REQUEST_CHANGE_ARRIVAL_POINT(key = "new_trip_request_change_arrival_point"),
    NEW_TRIP_REQUEST_CHANGE_DEPARTURE_POINT(key = "new_trip_request_change_departure_point");

}
