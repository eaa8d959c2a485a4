/*
 * Builds a LocationUpdateScheduler by handing a Context, a fused location client and a
 * LocationRequest to LocationProvider.INSTANCE.createLocationSource.
 */
package app.location;

import dagger.internal.Preconditions;

import android.content.Context;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.FusedLocationProviderClient;

import location.availability.LocationUpdateScheduler;

public final class LocationSettingsProvider {
    public static LocationUpdateScheduler provideLocationSettings(Context context,
            FusedLocationProviderClient locationClient, LocationRequest locationRequest) {
        // The three arguments go through unchanged and in order; a null result from
        // createLocationSource raises NullPointerException here rather than later where it is
        // used.
        return Preconditions.checkNotNull(LocationProvider.INSTANCE.createLocationSource(context, locationClient, locationRequest));
    }
}
