/*
 * Meeting-points payload that adds the list, the passenger location and the zone, all marked
 * required, on top of SingleLanriNoResponse. @Keep stops code shrinking from removing it.
 */
package com.syleto.squirrel.meetingpoint

import androidx.annotation.Keep
import annotations.Required
import com.syleto.location.model.LatLng
import com.syleto.squirrel.common.model.MeetingPoint
import com.syleto.squirrel.common.model.Zone
import com.syleto.squirrel.common.net.api.SingleLanriNoResponse

@Keep open class MeetingPointsResponse(
    @field:Required val meetingPoints: List<MeetingPoint>,
    @field:Required val passengerLocation: LatLng,
    @field:Required val zone: Zone,
) : SingleLanriNoResponse()
