package app.location;

import dagger.internal.Preconditions;

import android.content.Context;

import com.google.android.gms.location.SettingsClient;

public final class SettingsClientProvider {
    /**
     * This SettingsClient is the type from the location package.
     */
    public static SettingsClient provideSettingsClient(Context context) {
        return Preconditions.checkNotNull(LocationProvider.INSTANCE.getSettingsClient(context));
    }
}
