/*
 * Builds the OkHttp Interceptor by passing the application, app configuration and API key to
 * DataDomeModule's factory method and returning what it creates.
 */
package app.injection;

import En.Preconditions;
import En.Provider2;

import android.app.Application;

import app.network3.AppConfiguration;

import okhttp3.Interceptor;

public final class InterceptorProvider implements Provider2<Interceptor> {

  public static Interceptor get(Application application, AppConfiguration appConfiguration, String apiKey) {
    return Preconditions.checkNotNull(
        DataDomeModule.INSTANCE.createInterceptor(application, appConfiguration, apiKey));
  }

}
