/*
 * Dagger provider for the user token repository. UserModule builds it from the app environment,
 * error page fetcher, token API, session manager and device id string, and a null result throws.
 * The device id parameter is a plain String.
 */
package app.user;

import app.lifecycle.AppEnvironment;
import app.network.error.ErrorPageFetcher;

import dagger.internal.Preconditions;

import session.SessionManager;
import session.UserTokenApi;
import session.UserTokenRepository;

public final class SessionFactory {
  public static UserTokenRepository provideSession(AppEnvironment appEnvironment,
      ErrorPageFetcher errorPageFetcher, UserTokenApi userTokenApi,
      SessionManager settingsStore, String deviceId) {
    return Preconditions.checkNotNullFromProvides(UserModule.INSTANCE.provideUserTokenProvider(appEnvironment, errorPageFetcher, userTokenApi, settingsStore, deviceId));
  }
}
