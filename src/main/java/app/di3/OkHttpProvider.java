/*
 * Delegates to NetworkModule.provideOkHttpClient for the base client, so its logging level follows
 * the configuration check there; a null result is rejected.
 */
package app.di3;

import dagger.internal.Preconditions;

import app.network3.AppConfiguration;
import okhttp3.OkHttpClient;

public final class OkHttpProvider {
  public static OkHttpClient provideOkHttp(NetworkModule module, AppConfiguration appConfiguration) {
    return Preconditions.checkNotNullFromProvides(module.provideOkHttpClient(appConfiguration));
  }
}
