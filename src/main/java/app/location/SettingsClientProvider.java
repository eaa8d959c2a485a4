package app.location;

import inject.Preconditions;
import inject.Provider2;

import android.content.Context;

import com.google.android.gms.location.w_2;

public final class SettingsClientProvider implements Provider2<w_2> {
    /**
     * This w_2 is the type from the location package, not io.reactivex's w_2.
     */
    public static w_2 provideSettingsClient(Context context) {
        return Preconditions.checkNotNull(LocationProvider.INSTANCE.createSettingsClient(context));
    }
}
