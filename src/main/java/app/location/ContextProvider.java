package app.location;

import inject.Preconditions;
import inject.Provider2;

import android.content.Context;

public final class ContextProvider implements Provider2<Context> {
    /**
     * Returns what LocationProvider.provideContext yields, passed through checkNotNull.
     */
    public static Context provideAppContext(Context context) {
        return Preconditions.checkNotNull(LocationProvider.INSTANCE.provideContext(context));
    }
}
