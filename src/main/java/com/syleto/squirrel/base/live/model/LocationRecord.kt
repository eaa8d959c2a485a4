/*
 * Flattens device status and one location reading into a single record for Gson, with every field
 * marked @Expose.
 */
package com.syleto.squirrel.base.live.model

import com.google.gson.annotations.Expose
import com.syleto.location.model.LatLng

/**
 * timeDelta is the only var, so it can change after construction; because data-class equality
 * includes it, this changes equals and hashCode.
 */
data class LocationRecord(
    @field:Expose var timeDelta: Long,
    @field:Expose val hasLocationPermission: Boolean,
    @field:Expose val hasNotificationPermission: Boolean,
    @field:Expose val hasInternetConnection: Boolean,
    @field:Expose val batteryStatus: BatteryStatus?,
    @field:Expose val remainingBatteryCapacity: Int?,
    @field:Expose val location: LatLng?,
    @field:Expose val bearing: Float?,
    @field:Expose val accuracy: Float?,
    @field:Expose val altitude: Float?,
    @field:Expose val speed: Float?,
    @field:Expose val isMock: Boolean
)
