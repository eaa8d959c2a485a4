package app.location;

import inject.Preconditions;
import inject.Provider2;

import android.content.Context;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.j_2;

import location.availability.LocationUpdateScheduler;

public final class LocationSettingsProvider implements Provider2<LocationUpdateScheduler> {
    /**
     * Returns the LocationUpdateScheduler that createLocationSource builds from the context,
     * client and request, passed through checkNotNull.
     */
    public static LocationUpdateScheduler provideLocationSettings(Context context,
            j_2 locationClient, LocationRequest locationRequest) {
        return Preconditions.checkNotNull(LocationProvider.INSTANCE.createLocationSource(context, locationClient, locationRequest));
    }
}
