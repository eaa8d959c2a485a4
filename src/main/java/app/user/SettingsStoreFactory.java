/*
 * Dagger provider for the SessionManager. UserModule builds it from the app environment, shared
 * preferences and analytics reporter, and a null result throws.
 */
package app.user;

import app.analytics.AnalyticsReporter;
import app.lifecycle.AppEnvironment;

import android.content.SharedPreferences;

import dagger.internal.Preconditions;

import session.SessionManager;

public final class SettingsStoreFactory {
  public static SessionManager provideSessionManager(AppEnvironment appEnvironment,
      SharedPreferences preferences, AnalyticsReporter analyticsReporter) {
    return Preconditions.checkNotNullFromProvides(UserModule.INSTANCE.provideSessionManager(appEnvironment, preferences, analyticsReporter));
  }
}
