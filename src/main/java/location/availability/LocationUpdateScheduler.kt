/*
 * Provides a base for scheduling location updates to a service. Subclasses override the start and
 * stop hooks and build the PendingIntent that targets the receiving service.
 */
package location.availability

import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build

abstract class LocationUpdateScheduler(
    private val context: Context
) {
    /**
     * The default does nothing, so a subclass overrides only the hooks it needs.
     */
    open fun onLocationUpdatesStarted(serviceReceiver: Class<out Service>) {
        /* no-op: to be implemented by subclasses */
    }
    open fun onLocationUpdatesStopped(serviceReceiver: Class<out Service>) {
        /* no-op: to be implemented by subclasses */
    }

    protected fun createServicePendingIntent(serviceReceiver: Class<out Service>): PendingIntent {
        // From API S, a PendingIntent must state its mutability, so FLAG_MUTABLE is added there.
        // FLAG_CANCEL_CURRENT drops any earlier matching intent first.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_CANCEL_CURRENT
        }
        val intent =
            Intent(context, serviceReceiver).apply {
                // The action takes part in intent matching, so intents with this action for the
                // same service are treated as one.
                action = "action_location_update"
            }

        return PendingIntent.getService(context, ACTION_REQUEST_CODE, intent, flags)
    }

    companion object {
        /**
         * This code is fixed, so each call for the same service replaces the earlier PendingIntent
         * rather than adding another.
         */
        private const val ACTION_REQUEST_CODE = -101
    }
}
