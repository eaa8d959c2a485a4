package com.syleto.squirrelv2.bralanex.data

import app.analytics.TrackableEvent

/**
 * Button events of the trip-request screens; each constant carries the key that is tracked.
 */
enum class BralaNexButtonEvent(override val key: String) : TrackableEvent {
    EVENT_REJECT_TRIP_REQUEST_REASON("reject_trip_request_reason"),
    NEW_TRIP_REQUEST_CONTACT("new_trip_request_contact"),
}
