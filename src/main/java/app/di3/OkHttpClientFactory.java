/*
 * Asks the NetworkModule for an authenticated OkHttpClient, built from a base client, the app
 * configuration, the session manager, a cookie-jar interceptor and the header provider, all passed
 * in the argument order shown; Dagger's checkNotNull rejects a null client.
 */
package app.di3;

import app.network3.AppConfiguration;
import app.headers.SquirrelHeaderProvider;
import session.SessionManager;

import dagger.internal.Preconditions;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class OkHttpClientFactory {

  public static OkHttpClient provide(NetworkModule instance, OkHttpClient squirrelOkHttpClient,
      AppConfiguration appConfiguration, SessionManager sessionManager,
      Interceptor persistentCookieJar, SquirrelHeaderProvider requestHeaders) {
    return Preconditions.checkNotNull(instance.provideAuthenticatedClient(squirrelOkHttpClient, appConfiguration, sessionManager, persistentCookieJar, requestHeaders));
  }

}
