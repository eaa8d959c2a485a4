/*
 * Pairs a timestamp and device status with one location reading, whose coordinates and
 * measurements may each be null.
 */
package com.syleto.squirrel.base.live.model

import com.syleto.location.model.LatLng
import com.syleto.squirrel.base.live.devicestatus.DeviceStatus

data class LocationUpdate(
    val timeMillis: Long,
    val deviceStatus: DeviceStatus,
    val location: LatLng?,
    val bearing: Float?,
    val accuracy: Float?,
    val altitude: Float?,
    val speed: Float?,
    val isMock: Boolean
)
