package app.di3;

import app.network3.AppConfiguration;
import okhttp3.OkHttpClient;

/**
 * NetworkModule builds this client from the app configuration alone; no authentication is added
 * here.
 */
public final class OkHttpProvider implements En.c_2<OkHttpClient> {
  public static OkHttpClient provideOkHttp(NetworkModule module, AppConfiguration appConfiguration) {
    return En.e_2.d(module.provideOkHttpClient(appConfiguration));
  }
}
