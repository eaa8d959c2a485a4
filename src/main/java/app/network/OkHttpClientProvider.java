package app.network;

import app.network3.AppConfiguration;

import inject.Preconditions;
import inject.Provider2;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class OkHttpClientProvider implements Provider2<OkHttpClient> {
  /**
   * Builds the client through EdgeApiModule.INSTANCE from configuration, one interceptor and HTTP
   * settings. The result goes through Preconditions.checkNotNull.
   */
  public static OkHttpClient provideOkHttpClient(AppConfiguration appConfiguration, Interceptor interceptor, HttpConfig httpConfig) {
    return Preconditions.checkNotNull(EdgeApiModule.INSTANCE.provideOkHttpClient(appConfiguration, interceptor, httpConfig));
  }
}
