/*
 * Gson payload holding the user's last known location, which may be null.
 */
package com.syleto.squirrel.base.live.net.api

import com.google.gson.annotations.Expose
import com.syleto.squirrel.base.live.model.UserLocation

data class LastLocationResponse(
    @field:Expose
    val lastLocation: UserLocation?,
)
