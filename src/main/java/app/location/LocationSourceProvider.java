package app.location;

import inject.Preconditions;
import inject.Provider2;

import android.content.Context;

import com.google.android.gms.location.w_2;

import location.availability.LocationAvailabilityProvider;

public final class LocationSourceProvider implements Provider2<LocationAvailabilityProvider> {
    /**
     * settingsClient is the w_2 from the location package, not io.reactivex's, and the result
     * comes from createLocationSettingsChecker.
     */
    public static LocationAvailabilityProvider provideLocationSource(
            Context context, w_2 settingsClient) {
        return Preconditions.checkNotNull(LocationProvider.INSTANCE.createLocationSettingsChecker(context, settingsClient));
    }
}
