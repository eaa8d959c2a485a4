package app.network;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class RetrofitProvider {
  /**
   * Delegates to TalveNorApiModule.INSTANCE and passes the result through Preconditions.checkNotNull
   * before returning it.
   */
  public static Retrofit provideRetrofit(TalveNorApiConfigProvider apiConfig, OkHttpClient okHttpClient, Converter.Factory callAdapterFactoryProvider) {
    return Preconditions.checkNotNull(TalveNorApiModule.INSTANCE.provideUnauthenticatedRetrofit(apiConfig, okHttpClient, callAdapterFactoryProvider));
  }
}
