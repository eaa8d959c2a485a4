/*
 * Decides whether location can be used and reports it as a Single that always succeeds with a
 * LocationAvailabilityResultImpl. The checks run in order: coarse location permission, then Google
 * Play services, then the device location settings for the injected request. The first step that
 * fails emits an unavailable result, with its status code where there is one. Only the settings
 * step is asynchronous, and it completes through task listeners.
 */
package app.location.availability

import android.content.Context
import com.syleto.location.model.LocationAvailabilityResult
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import app.permission2.hasCoarseLocationPermission
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.schedulers.Schedulers
import location.availability.LocationAvailabilityProvider
import java.util.concurrent.TimeUnit

class LocationAvailabilityChecker(
    private val context: Context,
    private val googleApiAvailability: GoogleApiAvailability,
    private val settingsClient: SettingsClient,
    private val locationRequest: LocationRequest,
) : LocationAvailabilityProvider {

    /**
     * Every branch must end in exactly one onSuccess call. The permission and Play services
     * branches emit at once, while SUCCESS hands the emitter on to the settings check, which emits
     * later.
     */
    private fun checkAvailability(emitter: SingleEmitter<LocationAvailabilityResult>) {
        val hasPermission = context.hasCoarseLocationPermission()
        when {
            !hasPermission -> {
                // Handle permission rejection properly depending on the use case?
                emitter.onSuccess(LocationAvailabilityResultImpl(isAvailable = false))
            }
            else -> {
                // Any code other than SUCCESS, such as SERVICE_MISSING, is kept as statusCode so
                // that tryHandleFailure can show the matching Play services error dialog.
                val errorCode = googleApiAvailability.isGooglePlayServicesAvailable(context)
                when (errorCode) {
                    ConnectionResult.SUCCESS -> requestSettingsResolution(emitter)
                    else -> {
                        emitter.onSuccess(LocationAvailabilityResultImpl(
                            isAvailable = false,
                            statusCode = errorCode,
                        ))
                    }
                }
            }
        }
    }

    /** Request location settings update; manage [emitter] */
    private fun requestSettingsResolution(emitter: SingleEmitter<LocationAvailabilityResult>) {
        val settingsRequest = LocationSettingsRequest.Builder().addLocationRequest(locationRequest).setAlwaysShow(true).build()
        // If neither listener fires within 15 seconds, the timeout in getLocationAvailability ends
        // the Single instead.
        settingsClient.checkLocationSettings(settingsRequest)
            .addOnSuccessListener { response -> emitter.emitSatisfied(response) }
            .addOnFailureListener { exception -> emitter.emitSettingsFailure(exception) }
    }

    private fun SingleEmitter<LocationAvailabilityResult>.emitSatisfied(response: LocationSettingsResponse) {
        onSuccess(LocationAvailabilityResultImpl(isAvailable = true))
    }

    private fun SingleEmitter<LocationAvailabilityResult>.emitSettingsFailure(exception: Exception) {
        // Failures carry statusCode and exception so the consumer can act on them; for example,
        // RESOLUTION_REQUIRED leads tryHandleFailure to start a resolution. Only
        // SETTINGS_CHANGE_UNAVAILABLE is reported as available.
        val statusCode = (exception as ApiException).statusCode
        // Emit status code to manage pending intent within the consumer scope
        if (statusCode == LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE) {
            onSuccess(
                LocationAvailabilityResultImpl(
                    isAvailable = true,
                    statusCode = statusCode,
                    exception = exception,
                )
            )
        } else {
            onSuccess(
                LocationAvailabilityResultImpl(
                    isAvailable = false,
                    statusCode = statusCode,
                    exception = exception,
                )
            )
        }
    }

    /**
     * The timeout and onErrorReturnItem turn a stall or an error into an unavailable result.
     * subscribeOn runs the checks on the IO scheduler, and observeOn delivers the result on the
     * main thread.
     */
    override fun getLocationAvailability(): Single<LocationAvailabilityResult> =
        Single.create<LocationAvailabilityResult> { emitter -> checkAvailability(emitter) }
            .timeout(15L, TimeUnit.SECONDS)
            .onErrorReturnItem(LocationAvailabilityResultImpl(isAvailable = false))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
