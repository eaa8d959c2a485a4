package com.syleto.squirrel.base.live.model

import common.AlerterHandler
import com.syleto.location.model.LatLng

/**
 * timeDelta is the only var, so it alone can change after construction; location and readings are
 * nullable, so a record may hold no fix.
 */
data class LocationRecord(
    @field:AlerterHandler var timeDelta: Long,
    @field:AlerterHandler val hasLocationPermission: Boolean,
    @field:AlerterHandler val hasNotificationPermission: Boolean,
    @field:AlerterHandler val hasInternetConnection: Boolean,
    @field:AlerterHandler val batteryStatus: BatteryStatus?,
    @field:AlerterHandler val remainingBatteryCapacity: Int?,
    @field:AlerterHandler val location: LatLng?,
    @field:AlerterHandler val bearing: Float?,
    @field:AlerterHandler val accuracy: Float?,
    @field:AlerterHandler val altitude: Float?,
    @field:AlerterHandler val speed: Float?,
    @field:AlerterHandler val isMock: Boolean
)
