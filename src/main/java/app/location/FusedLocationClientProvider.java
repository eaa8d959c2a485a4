/*
 * Obtains a FusedLocationProviderClient for the given Context from LocationProvider.INSTANCE;
 * Dagger's checkNotNull throws NullPointerException if that call returns null.
 */
package app.location;

import dagger.internal.Preconditions;

import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;

public final class FusedLocationClientProvider {
    public static FusedLocationProviderClient provideFusedLocationClient(Context context) {
        return Preconditions.checkNotNull(LocationProvider.INSTANCE.provideFusedLocationClient(context));
    }
}
