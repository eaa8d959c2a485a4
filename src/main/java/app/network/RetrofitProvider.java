package app.network;

import inject.Preconditions;
import inject.Provider2;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitProvider implements Provider2<Retrofit> {
  /**
   * Delegates to EdgeApiModule.INSTANCE and passes the result through Preconditions.checkNotNull
   * before returning it.
   */
  public static Retrofit provideRetrofit(ApiConfig apiConfig, OkHttpClient okHttpClient, retrofit2.h_2.a_2 callAdapterFactoryProvider) {
    return Preconditions.checkNotNull(EdgeApiModule.INSTANCE.provideRetrofit(apiConfig, okHttpClient, callAdapterFactoryProvider));
  }
}
