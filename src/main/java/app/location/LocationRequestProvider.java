package app.location;

import inject.Preconditions;
import inject.Provider2;

import com.google.android.gms.location.LocationRequest;

public final class LocationRequestProvider implements Provider2<LocationRequest> {
    /**
     * Supplies the balanced request, while HighAccuracyRequestProvider supplies the high-accuracy
     * one.
     */
    public static LocationRequest provideLocationRequest() {
        return Preconditions.checkNotNull(LocationProvider.INSTANCE.createBalancedLocationRequest());
    }
}
