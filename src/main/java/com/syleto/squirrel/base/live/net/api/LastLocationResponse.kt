package com.syleto.squirrel.base.live.net.api

import common.AlerterHandler
import com.syleto.squirrel.base.live.model.UserLocation

/**
 * lastLocation is nullable, so a response may carry no location.
 */
data class LastLocationResponse(
    @field:AlerterHandler
    val lastLocation: UserLocation?,
)
