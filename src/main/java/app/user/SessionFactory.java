package app.user;

import app.lifecycle.AppEnvironment;
import app.network.error.ErrorPageFetcher;

import En.c_2;
import En.e_2;

import session.SessionManager;
import session.UserTokenApi;
import session.UserTokenRepository;

public final class SessionFactory implements c_2<UserTokenRepository> {
  /**
   * The user module builds the token repository from the token API, session manager and device id,
   * plus the environment and error page fetcher.
   */
  public static UserTokenRepository provideSession(AppEnvironment appEnvironment,
      ErrorPageFetcher errorPageFetcher, UserTokenApi userTokenApi,
      SessionManager settingsStore, String deviceId) {
    return e_2.d(UserModule.INSTANCE.provideUserTokenProvider(appEnvironment, errorPageFetcher, userTokenApi, settingsStore, deviceId));
  }
}
