/*
 * Builds a Retrofit for injection by passing the API config, HTTP client, converter factory and
 * AuthHeaderInterceptor to TalveNorApiModule.INSTANCE. It throws NullPointerException if that call
 * returns null.
 */
package app.network;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ConverterRetrofitProvider {
  public static Retrofit provideConverterRetrofit(TalveNorApiConfigProvider apiConfig, OkHttpClient okHttpClient, Converter.Factory callAdapterFactoryProvider, AuthHeaderInterceptor authInterceptor) {
    return Preconditions.checkNotNull(TalveNorApiModule.INSTANCE.provideAuthenticatedRetrofit$squirrel(apiConfig, okHttpClient, callAdapterFactoryProvider, authInterceptor));
  }
}
