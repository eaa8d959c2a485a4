package com.syleto.squirrel.meetingpoint

import androidx.annotation.Keep
import com.syleto.squirrel.common.model.MeetingPoint
import com.syleto.squirrel.common.model.Route

/**
 * Response holding a [meetingPoint], the [route] to it and its [status].
 */
@Keep
data class MeetingPointRouteResponse(val status: MeetingPointRouteResponseState,
        val meetingPoint: MeetingPoint,
        val route: Route)
