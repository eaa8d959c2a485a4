/*
 * Returns the Context that LocationProvider.INSTANCE derives from the given one, and throws
 * NullPointerException if that result is null.
 */
package app.location;

import dagger.internal.Preconditions;

import android.content.Context;

public final class ContextProvider {
    public static Context provideAppContext(Context context) {
        return Preconditions.checkNotNull(LocationProvider.INSTANCE.provideContext(context));
    }
}
