/*
 * Returns the SharedPreferences that ContextModule.provideGlobalPreferences gives for the Context,
 * and throws a NullPointerException if it is null.
 */
package app.di3;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Preconditions;

public final class PreferencesProvider {
  public static SharedPreferences providePreferences(Context context) {
    return Preconditions.checkNotNullFromProvides(ContextModule.INSTANCE.provideGlobalPreferences(context));
  }
}
