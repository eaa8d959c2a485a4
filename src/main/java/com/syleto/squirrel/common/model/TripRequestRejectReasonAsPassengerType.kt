/*
 * Enumerates the passenger rejection reasons with their title resources. Each constant's name
 * becomes the option key, so renaming a constant changes that key.
 */
package com.syleto.squirrel.common.model

import resources.R

enum class TripRequestRejectReasonAsPassengerType(val titleStringRes: Int) {
    CANCEL_INSTANCE(R.string.trip_request_reject_cancel_instance_passenger),
    REJECT_MEETING_POINT(R.string.trip_request_reject_meeting_point),
    REJECT_TIME(R.string.trip_request_reject_time),
    REJECT_OTHER_REASON(R.string.trip_request_reject_other_reason),
}
