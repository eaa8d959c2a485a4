/*
 * Connects the LocationUpdateScheduler start and stop hooks to FusedLocationProviderClient.
 * Updates for the injected locationRequest are delivered to a Service through the PendingIntent
 * from createServicePendingIntent. Each hook calls the superclass first and then requests or
 * removes updates.
 */
package app.location.availability

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import logging.Logger2
import location.availability.LocationUpdateScheduler

class LocationUpdatesRequester(
    context: Context,
    private val providerClient: FusedLocationProviderClient,
    private val locationRequest: LocationRequest,
): LocationUpdateScheduler(context) {

    /**
     * removeLocationUpdates only matches a PendingIntent equal to the one passed when updates
     * started, so both hooks build it from the same service class.
     */
    override fun onLocationUpdatesStopped(serviceReceiver: Class<out Service>) {
        super.onLocationUpdatesStopped(serviceReceiver)
        // Clean pending removal from FusedLocationProviderClient if any
        providerClient.removeLocationUpdates(
            createServicePendingIntent(serviceReceiver)
        )
    }

    @SuppressLint("MissingPermission")
    override fun onLocationUpdatesStarted(serviceReceiver: Class<out Service>) {
        super.onLocationUpdatesStarted(serviceReceiver)
        // Request location updates delivered to the service
        try {
            // A missing permission surfaces here as SecurityException, which is logged and
            // swallowed, so the start hook returns normally with no updates.
            providerClient.requestLocationUpdates(
                locationRequest,
                createServicePendingIntent(serviceReceiver)
            )
        } catch (securityException: SecurityException) {
            // Ignore missing permissions here, log the error
            Logger2.error(securityException)
        }
    }
}
