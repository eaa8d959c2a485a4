package app.location;

import dagger.internal.Preconditions;

import android.content.Context;

import com.google.android.gms.location.SettingsClient;

import location.availability.LocationAvailabilityProvider;

public final class LocationSourceProvider {
    /**
     * settingsClient is the location package's SettingsClient, and the result
     * comes from createLocationSettingsChecker.
     */
    public static LocationAvailabilityProvider provideLocationSource(
            Context context, SettingsClient settingsClient) {
        return Preconditions.checkNotNull(LocationProvider.INSTANCE.createLocationSettingsChecker(context, settingsClient));
    }
}
