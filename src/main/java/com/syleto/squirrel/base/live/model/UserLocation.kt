/*
 * One user position with its creation time, serialized through @Expose; unlike the other location
 * models here, its coordinates can never be null.
 */
package com.syleto.squirrel.base.live.model

import com.google.gson.annotations.Expose
import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.location.model.LatLng

data class UserLocation(
    @field:Expose val location: LatLng,
    @field:Expose val createdDatetime: LocalDateTime,
    @field:Expose val bearing: Float?,
    @field:Expose val accuracy: Float?,
    @field:Expose val altitude: Float?,
    @field:Expose val speed: Float?
)
