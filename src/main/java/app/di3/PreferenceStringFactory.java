package app.di3;

import android.content.SharedPreferences;

import provision.Preconditions;
import provision.Provider2;

import app.network3.AppConfiguration;

public final class PreferenceStringFactory implements Provider2<String> {

  public static String provide(NetworkModule instance, SharedPreferences preferences,
      AppConfiguration appConfiguration) {
    // The module picks the endpoint from preferences and configuration; a null result is rejected.
    return Preconditions.checkNotNull(instance.provideServerEndpoint(preferences, appConfiguration));
  }

}
