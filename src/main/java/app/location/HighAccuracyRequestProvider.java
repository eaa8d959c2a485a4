package app.location;

import inject.Preconditions;
import inject.Provider2;

import com.google.android.gms.location.LocationRequest;

public final class HighAccuracyRequestProvider implements Provider2<LocationRequest> {
    /**
     * Each call asks LocationProvider afresh, and nothing is cached in this class.
     */
    public static LocationRequest provideHighAccuracyRequest() {
        return Preconditions.checkNotNull(LocationProvider.INSTANCE.createHighAccuracyLocationRequest());
    }
}
