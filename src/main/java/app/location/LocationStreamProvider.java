package app.location;

import inject.Preconditions;
import inject.Provider2;

import android.location.Location;

import com.google.android.gms.location.j_2;

import io.reactivex.o_2;
import io.reactivex.w_2;

public final class LocationStreamProvider implements Provider2<o_2<Location>> {
    /**
     * getLocationOrTimeout turns the w_2 update stream into an o_2, and both types come from
     * io.reactivex here.
     */
    public static o_2<Location> provideLocationStream(j_2 locationClient,
            w_2<Location> locationObservable) {
        return Preconditions.checkNotNull(LocationProvider.INSTANCE.getLocationOrTimeout(locationClient, locationObservable));
    }
}
