package app.location;

import dagger.internal.Preconditions;

import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;

import io.reactivex.Maybe;
import io.reactivex.Observable;

public final class LocationStreamProvider {
    /**
     * getLocationOrTimeout turns the Observable update stream into a Maybe, and both types come from
     * io.reactivex here.
     */
    public static Maybe<Location> provideLocationStream(FusedLocationProviderClient locationClient,
            Observable<Location> locationObservable) {
        return Preconditions.checkNotNull(LocationProvider.INSTANCE.getLocationOrTimeout(locationClient, locationObservable));
    }
}
