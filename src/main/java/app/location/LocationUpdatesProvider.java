/*
 * Exposes an RxJava Observable of Location updates, taken from
 * LocationProvider.INSTANCE.getLocationUpdates with the given client and request; a null
 * Observable throws NullPointerException.
 */
package app.location;

import dagger.internal.Preconditions;

import android.location.Location;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.FusedLocationProviderClient;

import io.reactivex.Observable;

public final class LocationUpdatesProvider {
    public static Observable<Location> provideLocationUpdates(FusedLocationProviderClient locationClient, LocationRequest locationRequest) {
        return Preconditions.checkNotNull(LocationProvider.INSTANCE.getLocationUpdates(locationClient, locationRequest));
    }
}
