package app.network;

import inject.Preconditions;
import inject.Provider2;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ConverterRetrofitProvider implements Provider2<Retrofit> {
  /**
   * Works like RetrofitProvider but also hands authInterceptor to provideConverterRetrofit. The
   * result goes through Preconditions.checkNotNull.
   */
  public static Retrofit provideConverterRetrofit(ApiConfig apiConfig, OkHttpClient okHttpClient, retrofit2.h_2.a_2 callAdapterFactoryProvider, AuthInterceptor authInterceptor) {
    return Preconditions.checkNotNull(EdgeApiModule.INSTANCE.provideConverterRetrofit(apiConfig, okHttpClient, callAdapterFactoryProvider, authInterceptor));
  }
}
