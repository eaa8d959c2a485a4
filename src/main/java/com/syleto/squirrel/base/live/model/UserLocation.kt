package com.syleto.squirrel.base.live.model

import common.AlerterHandler
import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.location.model.LatLng

/**
 * Unlike LocationUpdate, location is required here; only bearing, accuracy, altitude and speed may
 * be null.
 */
data class UserLocation(
    @field:AlerterHandler val location: LatLng,
    @field:AlerterHandler val createdDatetime: LocalDateTime,
    @field:AlerterHandler val bearing: Float?,
    @field:AlerterHandler val accuracy: Float?,
    @field:AlerterHandler val altitude: Float?,
    @field:AlerterHandler val speed: Float?
)
