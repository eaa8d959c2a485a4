/*
 * Builds the HTTP stack in stages. provideOkHttpClient makes a base client, and
 * provideAuthenticatedClient and provideApiClientWrapper derive variants of it through newBuilder.
 * provideRetrofitBuilder and provideServerEndpoint supply the other inputs to buildRetrofit, which
 * joins a builder, a client and an endpoint. The resulting Retrofit is then turned into
 * SquirrelApi and UserTokenApi implementations, so each service uses the client and base URL given
 * to buildRetrofit. Debug behaviour in both client methods depends on the same
 * ValidationUtilsKt.isNotValid check of the AppConfiguration.
 */
package app.di3;

import android.content.SharedPreferences;

import app.network.error.ErrorPageFetcher;
import app.network3.AppConfiguration;
import app.network3.ValidationUtilsKt;
import app.headers.SquirrelHeaderProvider;
import com.syleto.squirrel.common.SquirrelApi;
import com.syleto.squirrel.common.net.adapter.CallAdapterFactory;
import com.google.gson.Gson;
import session.SessionManager;
import session.UserTokenApi;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import timber.log.Timber;

public class NetworkModule {
  public OkHttpClient provideOkHttpClient(AppConfiguration configuration) {
    boolean isDebug = ValidationUtilsKt.isNotValid(configuration);

    HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
    // The logging interceptor is installed in both cases. It logs full bodies when isNotValid
    // reports true, and at level NONE it logs nothing.
    httpLoggingInterceptor.setLevel(isDebug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

    OkHttpClient.Builder client;

    if (isDebug) {
      client = new OkHttpClient.Builder()
              .addInterceptor(httpLoggingInterceptor)
      ;
    } else {
      client = new OkHttpClient.Builder()
              .addInterceptor(httpLoggingInterceptor);
    }

    return client.build();
  }

  /**
   * Retrofit tries converter factories in the order they were added, so CallAdapterFactory gets
   * each type before Gson does. RxJava2CallAdapterFactory lets service methods return RxJava 2
   * types.
   */
  public Retrofit.Builder provideRetrofitBuilder(Gson gson) {
    return new Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(new CallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create(gson));
  }


  /**
   * Production builds always use the fixed host. Any other build reads the endpoint from the
   * stored preference and falls back to the staging host when that preference is unset.
   */
  public String provideServerEndpoint(SharedPreferences sharedPreferences, AppConfiguration appConfiguration) {
    if (appConfiguration.isProduction()) {
      return "https://api.service.example";
    } else {
      return sharedPreferences.getString("pref_weekly_server_endpoint_key", "https://api-staging.service.example");
    }
  }


  ErrorPageFetcher provideApiClientWrapper(OkHttpClient okHttpClient) {
    // newBuilder keeps the original client's interceptors and shares its connection pool. Caching
    // is turned off only for this copy, and the passed client is left unchanged.
    OkHttpClient okHttpClientNoCache = okHttpClient.newBuilder()
        .cache(null)
        .build();
    return new ErrorPageFetcher(okHttpClientNoCache);
  }


  public OkHttpClient provideAuthenticatedClient(OkHttpClient baseClient,
                                          AppConfiguration appConfiguration,
                                          SessionManager userTokenManager,
                                          Interceptor authInterceptor,
                                   SquirrelHeaderProvider squirrelHeaderProvider) {

    boolean isDebug = ValidationUtilsKt.isNotValid(appConfiguration);

    OkHttpClient.Builder builder = baseClient.newBuilder();

    // Interceptors added here run after the ones inherited from baseClient, in the order added. As
    // a result, authInterceptor and the debug logger see the Authorization and extra headers that
    // this step adds.
    builder.addInterceptor(chain -> {
      Request request = chain.request();
      Request.Builder builder1 = request.newBuilder();
      // When no token is stored, this step adds no Authorization header and the request still
      // proceeds.
      if (userTokenManager.hasUserToken()) {
        String uuid = userTokenManager.getVersionInfo();
        String userToken = userTokenManager.getUserToken();
        if (isDebug) {
          Timber.i("USING AUTHORIZATION HEADER. Make sure it is not an expired token. User uuid: %s", uuid);
        }
        builder1.addHeader("Authorization", String.format("JWT %s", userToken));
      }

      // addHeader appends rather than replaces, so if a header name is already on the request,
      // that name ends up with two values.
      for (Map.Entry<String, String> entry : squirrelHeaderProvider.getHeaders().entrySet()) {
        builder1.addHeader(entry.getKey(), entry.getValue());
      }

      String path = request.url().encodedPath();

      // The match is on the path suffix. For example, a path ending in /actions gets a 30 second
      // read timeout for this call only, while other paths keep the client's own timeout.
      if (path.endsWith("/find_passengers") || path.endsWith("/find_drivers") || path.endsWith("/actions")) {
        return chain.withReadTimeout(30, TimeUnit.SECONDS).proceed(builder1.build());
      }

      return chain.proceed(builder1.build());
    });

    builder.addInterceptor(authInterceptor);

    // Because this logger is added last, it prints each request after every earlier interceptor
    // has modified it.
    if (isDebug) {
      builder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
    }

    return builder.build();
  }

  /**
   * Retrofit creates a proxy that implements the interface, using the client and base URL of the
   * Retrofit it is given.
   */
  public SquirrelApi provideSquirrelService(Retrofit retrofit) {
    return retrofit.create(SquirrelApi.class);
  }

  /**
   * client and baseUrl are set on the passed builder itself. baseUrl throws
   * IllegalArgumentException when the endpoint string cannot be parsed as an HTTP URL.
   */
  public Retrofit buildRetrofit(Retrofit.Builder builder, OkHttpClient okHttp, String endpoint) {
    return builder
            .client(okHttp)
            .baseUrl(endpoint)
            .build();
  }
  public UserTokenApi createAuthService(Retrofit retrofit) {
    return retrofit.create(UserTokenApi.class);
  }


}
