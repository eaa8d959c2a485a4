/*
 * Returns the LocationRequest from createBalancedLocationRequest on LocationProvider.INSTANCE,
 * taking no inputs; a null result throws NullPointerException.
 */
package app.location;

import dagger.internal.Preconditions;

import com.google.android.gms.location.LocationRequest;

public final class LocationRequestProvider {
    public static LocationRequest provideLocationRequest() {
        return Preconditions.checkNotNull(LocationProvider.INSTANCE.createBalancedLocationRequest());
    }
}
