/*
 * Gets the server endpoint string from the NetworkModule, using shared preferences and app
 * configuration; Dagger's checkNotNull rejects null.
 */
package app.di3;

import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import app.network3.AppConfiguration;

public final class PreferenceStringFactory {

  public static String provide(NetworkModule instance, SharedPreferences preferences,
      AppConfiguration appConfiguration) {
    return Preconditions.checkNotNull(instance.provideServerEndpoint(preferences, appConfiguration));
  }

}
