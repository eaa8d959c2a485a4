package com.syleto.squirrel.meetingpoint

import androidx.annotation.Keep

/**
 * Status of a meeting point route response: inside the zone or out of it.
 */
@Keep
enum class MeetingPointRouteResponseState {
    OK,
    OUT_OF_ZONE,
}
