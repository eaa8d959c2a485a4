/*
 * Snapshot of permissions and network availability, with battery readings that stay null unless
 * supplied.
 */
package com.syleto.squirrel.base.live.devicestatus

import com.syleto.squirrel.base.live.model.BatteryStatus

data class DeviceStatus(
    val hasLocationPermission: Boolean,
    val hasLocationTrackingNotificationPermission: Boolean,
    val isNetworkAvailable: Boolean,
    val batteryStatus: BatteryStatus? = null,
    val remainingBatteryCapacity: Int? = null
)
