package app.location;

import inject.Preconditions;
import inject.Provider2;

import android.content.Context;

import com.google.android.gms.location.j_2;

public final class FusedLocationClientProvider implements Provider2<j_2> {
    /**
     * Delegates to the shared LocationProvider.INSTANCE and passes the result through
     * checkNotNull.
     */
    public static j_2 provideFusedLocationClient(Context context) {
        return Preconditions.checkNotNull(LocationProvider.INSTANCE.provideFusedLocationClient(context));
    }
}
