package app.network;

import app.network3.AppConfiguration;

import dagger.internal.Preconditions;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class OkHttpClientProvider {
  /**
   * Builds the client through TalveNorApiModule.INSTANCE from configuration, one interceptor and the
   * timeouts interceptor. The result goes through Preconditions.checkNotNull.
   */
  public static OkHttpClient provideOkHttpClient(AppConfiguration appConfiguration, Interceptor interceptor, TimeoutInterceptor httpConfig) {
    return Preconditions.checkNotNull(TalveNorApiModule.INSTANCE.provideOkHttpClient(appConfiguration, interceptor, httpConfig));
  }
}
