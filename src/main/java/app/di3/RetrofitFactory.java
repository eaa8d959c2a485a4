/*
 * Has the NetworkModule build a Retrofit from the builder, OkHttpClient and endpoint string,
 * rejecting null.
 */
package app.di3;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import dagger.internal.Preconditions;

public final class RetrofitFactory {

  public static Retrofit provide(NetworkModule instance, Retrofit.Builder builder,
      OkHttpClient client, String endpoint) {
    return Preconditions.checkNotNull(instance.buildRetrofit(builder, client, endpoint));
  }

}
