/*
 * Builds a one-shot DeviceStatus snapshot with location availability, whether the live trip
 * notification channel is enabled, network availability, battery status and charge level.
 * checkDeviceStatus zips a location check with a deferred network check. combineStatus then fills
 * the permission and network fields, and withBatteryStatus copies in battery data read from system
 * services. Every reading goes through the held Context.
 */
package app.live.devicestatus

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.os.BatteryManager
import app.lifecycle.ContextAppEnvironment
import com.syleto.squirrel.base.live.devicestatus.DeviceStatus
import com.syleto.squirrel.base.live.model.BatteryStatus
import devicestatus.DeviceStatusSource
import io.reactivex.Single
import location.availability.LocationAvailabilityProvider
import java.util.concurrent.TimeUnit

class DeviceStatusProvider(
    private val context: Context,
    private val locationAvailabilityChecker: LocationAvailabilityProvider
) : DeviceStatusSource {

    override fun checkDeviceStatus(location: Location?): Single<DeviceStatus> {
        // A known location counts as available without asking the provider. Otherwise the
        // provider's answer is used, and a wait over 5 seconds or any error becomes false, so this
        // branch never fails the Single.
        val locationAvailability = if (location != null) {
            Single.just(true)
        } else {
            locationAvailabilityChecker.getLocationAvailability()
                .map { it.isAvailable }
                .timeout(5, TimeUnit.SECONDS)
                .onErrorReturnItem(false)
        }

        // The defer makes the network check run when the result is subscribed, not when
        // checkDeviceStatus is called.
        return locationAvailability.zipWith(
            Single.defer { networkAvailabilityAsSingle() },
            ::combineStatus
        ).map(this::withBatteryStatus)
    }

    private fun combineStatus(
        isLocationAvailable: Boolean,
        isNetworkAvailable: Boolean
    ) = DeviceStatus(
        hasLocationPermission = isLocationAvailable,
        hasLocationTrackingNotificationPermission = isChannelEnabled("channel_live_trip"),
        isNetworkAvailable = isNetworkAvailable
    )

    private fun withBatteryStatus(deviceStatus: DeviceStatus): DeviceStatus {
        val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        val chargeLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)

        val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // Passing a null receiver for the sticky ACTION_BATTERY_CHANGED intent returns the last
        // broadcast without subscribing. If no intent comes back, the status falls back to
        // BATTERY_STATUS_UNKNOWN.
        val batteryIntent = context.registerReceiver(null, ifilter)
        val batteryStatus = batteryIntent?.getIntExtra(
            BatteryManager.EXTRA_STATUS,
            BatteryManager.BATTERY_STATUS_UNKNOWN
        ) ?: BatteryManager.BATTERY_STATUS_UNKNOWN

        return deviceStatus.copy(
            batteryStatus = BatteryStatus.fromStatusCode(batteryStatus),
            remainingBatteryCapacity = chargeLevel
        )
    }

    override fun isNetworkAvailable(): Boolean = ContextAppEnvironment(context).isNetworkAvailable()

    /**
     * A channel counts as enabled at any importance other than IMPORTANCE_NONE.
     */
    fun isChannelEnabled(channelId: String): Boolean {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        return notificationManager.getNotificationChannel(channelId).importance != NotificationManager.IMPORTANCE_NONE
    }

    private fun networkAvailabilityAsSingle() = Single.just(isNetworkAvailable())

}
