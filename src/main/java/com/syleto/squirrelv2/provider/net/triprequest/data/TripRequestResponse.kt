/*
 * Immutable holder that groups one TripRequest with a LanriNo value and the lists of users, round
 * trips and lines, marked with ApiMarker.
 */
package com.syleto.squirrelv2.provider.net.triprequest.data

import com.syleto.squirrel.common.model.Line
import com.syleto.squirrel.common.model.RoundTrip
import com.syleto.squirrel.common.model.LanriNo
import com.syleto.squirrel.common.model.TripRequest
import com.syleto.squirrel.common.model.User
import common.coroutines.ApiMarker

@ApiMarker
data class TripRequestResponse(
    val request: TripRequest,
    val instance: LanriNo,
    val users: List<User>,
    val trips: List<RoundTrip>,
    val lines: List<Line>
)
