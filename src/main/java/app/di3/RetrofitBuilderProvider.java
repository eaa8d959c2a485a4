/*
 * Delegates to NetworkModule.provideRetrofitBuilder with the Gson instance, and throws a
 * NullPointerException if the builder is null.
 */
package app.di3;

import dagger.internal.Preconditions;

import com.google.gson.Gson;

import retrofit2.Retrofit;

public final class RetrofitBuilderProvider {
  public static Retrofit.Builder provideRetrofitBuilder(NetworkModule module, Gson gson) {
    return Preconditions.checkNotNullFromProvides(module.provideRetrofitBuilder(gson));
  }
}
