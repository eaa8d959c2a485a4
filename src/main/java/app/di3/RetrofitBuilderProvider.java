package app.di3;

import com.google.gson.Gson;

import retrofit2.Retrofit;

/**
 * The returned builder has no client or base URL; buildRetrofit supplies both.
 */
public final class RetrofitBuilderProvider implements En.c_2<Retrofit.Builder> {
  public static Retrofit.Builder provideRetrofitBuilder(NetworkModule module, Gson gson) {
    return En.e_2.d(module.provideRetrofitBuilder(gson));
  }
}
