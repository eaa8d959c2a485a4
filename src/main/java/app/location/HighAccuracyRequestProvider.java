/*
 * Hands out the LocationRequest built by createHighAccuracyLocationRequest on
 * LocationProvider.INSTANCE, failing with NullPointerException instead of returning null.
 */
package app.location;

import dagger.internal.Preconditions;

import com.google.android.gms.location.LocationRequest;

public final class HighAccuracyRequestProvider {
    public static LocationRequest provideHighAccuracyRequest() {
        return Preconditions.checkNotNull(LocationProvider.INSTANCE.createHighAccuracyLocationRequest());
    }
}
