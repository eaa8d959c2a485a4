/*
 * Converts a cached location update into a location record, turning its absolute timestamp into an
 * age and copying its device status and position fields.
 */
package live.location

import com.syleto.squirrel.base.live.model.LocationRecord
import com.syleto.squirrel.base.live.model.LocationUpdate

import java.util.concurrent.TimeUnit

internal fun LocationUpdate.toLocationRecord(now: Long): LocationRecord =
    makeLocationRecord(now)

private fun LocationUpdate.makeLocationRecord(now: Long): LocationRecord =
    LocationRecord(
        timeDelta = TimeUnit.MILLISECONDS.toSeconds(now - timeMillis),
        hasLocationPermission = deviceStatus.hasLocationPermission,
        hasNotificationPermission = deviceStatus.hasLocationTrackingNotificationPermission,
        hasInternetConnection = deviceStatus.isNetworkAvailable,
        batteryStatus = deviceStatus.batteryStatus,
        remainingBatteryCapacity = deviceStatus.remainingBatteryCapacity,
        location = location,
        bearing = bearing,
        accuracy = accuracy,
        altitude = altitude,
        speed = speed,
        isMock = isMock
    )
