/*
 * Carries the outcome of one availability check and lets an Activity act on it. tryHandleFailure
 * picks a recovery by statusCode: an error dialog for the Play services codes, or a settings
 * resolution that records the request code. onActivityResult later reports true only for that
 * recorded code together with RESULT_OK. So tryHandleFailure must start a resolution on the same
 * instance before onActivityResult can return true.
 */
package app.location.availability

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import com.syleto.location.model.LocationAvailabilityResult
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsStatusCodes
import logging.Logger2

class LocationAvailabilityResultImpl(
    override val isAvailable: Boolean,
    override val statusCode: Int? = null,
    override val exception: Throwable? = null
) : LocationAvailabilityResult {

    /**
     * Stays null until a resolution is started, so results for other request codes, or arriving
     * before any resolution, are never taken as success.
     */
    private var pendingRequestCode: Int? = null

    /**
     * For example, a resolution started with code 7 makes (7, RESULT_OK) return true, while (7,
     * RESULT_CANCELED) or (8, RESULT_OK) return false.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        return pendingRequestCode != null && pendingRequestCode == requestCode
            && resultCode == Activity.RESULT_OK
    }

    /**
     * Returns true for the four Play services codes and for a resolution that started without
     * throwing. SETTINGS_CHANGE_UNAVAILABLE, an exception that is not resolvable, a send failure,
     * or a null or unknown statusCode all give false.
     */
    override fun tryHandleFailure(activity: Activity, requestCode: Int): Boolean {
        return when (statusCode) {
            ConnectionResult.SERVICE_MISSING,
            ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED,
            ConnectionResult.SERVICE_INVALID,
            ConnectionResult.SERVICE_DISABLED -> {
                // Scenarios where the location service is dysfunctional; try to solve by showing error UI.
                val errorUi = GoogleApiAvailability.getInstance()
                    .getErrorDialog(activity, statusCode!!, 0)
                errorUi?.show()
                true
            }
            LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                Logger2.info("Location settings are not satisfied. Attempting to upgrade location settings ")
                val apiException = exception
                if (apiException is ResolvableApiException) {
                    try {
                        pendingRequestCode = requestCode
                        apiException.startResolutionForResult(activity, requestCode)
                        return true
                    } catch (sendException: IntentSender.SendIntentException) {
                        // Ignore the error.
                        Logger2.error(sendException, "PendingIntent unable to execute request.")
                    }
                }
                // Not an exception that can be resolved.
                false
            }
            LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
                // Location settings cannot be changed here
                Logger2.warning("Location settings are inadequate, and cannot be fixed here. Fix in Settings.")
                false
            }
            else -> false
        }
    }
}
