package app.location;

import inject.Preconditions;
import inject.Provider2;

import android.location.Location;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.j_2;

import io.reactivex.w_2;

public final class LocationUpdatesProvider implements Provider2<w_2<Location>> {
    /**
     * Both arguments go unchanged to LocationProvider.getLocationUpdates, and the stream it
     * returns passes through checkNotNull.
     */
    public static w_2<Location> provideLocationUpdates(j_2 locationClient, LocationRequest locationRequest) {
        return Preconditions.checkNotNull(LocationProvider.INSTANCE.getLocationUpdates(locationClient, locationRequest));
    }
}
