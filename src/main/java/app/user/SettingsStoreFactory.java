package app.user;

import app.analytics.AnalyticsReporter;
import app.lifecycle.AppEnvironment;

import android.content.SharedPreferences;

import En.c_2;
import En.e_2;

import session.SessionManager;

public final class SettingsStoreFactory implements c_2<SessionManager> {
  /**
   * The user module builds the SessionManager from the environment, preferences and analytics
   * reporter.
   */
  public static SessionManager provideSettingsStore(AppEnvironment appEnvironment,
      SharedPreferences preferences, AnalyticsReporter analyticsReporter) {
    return e_2.d(UserModule.INSTANCE.provideUserToken(appEnvironment, preferences, analyticsReporter));
  }
}
