package testsupport

import android.content.Context
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStates
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.Proxy
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Play services' location settings check on a device without Play services (Robolectric has none: the
 * availability check answers SERVICE_MISSING and the settings client is never answered): the settings are
 * satisfied while the device's location is on (LocationManager), else they ask for a resolution. With
 * [ShadowGoogleApiAvailability] it is in every run (src/test/resources/robolectric.properties, which also
 * instruments com.google.android.gms).
 */
@Implements(LocationServices::class)
class ShadowLocationServices {
    companion object {
        @JvmStatic
        @Implementation
        fun getSettingsClient(context: Context): SettingsClient =
            Proxy.newProxyInstance(SettingsClient::class.java.classLoader, arrayOf(SettingsClient::class.java)) { _, method, _ ->
                check(method.name == "checkLocationSettings") { "${method.name} is not stood in for" }
                if (LocationManagerCompat.isLocationEnabled(context.getSystemService(LocationManager::class.java)!!)) {
                    Tasks.forResult(LocationSettingsResponse(LocationSettingsResult(Status.RESULT_SUCCESS, LocationSettingsStates(true, true, false, true, true, false))))
                } else {
                    Tasks.forException<LocationSettingsResponse>(ApiException(Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED)))
                }
            } as SettingsClient
    }
}

/** Play services counted as present (see [ShadowLocationServices]). */
@Implements(GoogleApiAvailability::class)
class ShadowGoogleApiAvailability {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
}
