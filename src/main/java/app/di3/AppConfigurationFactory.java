package app.di3;

import android.content.Context;

import app.network3.AppConfiguration;

/**
 * The configuration comes from AppModule's app-info provider method and needs only a context.
 */
public final class AppConfigurationFactory implements En.c_2<AppConfiguration> {
  public static AppConfiguration provideAppConfiguration(Context context) {
    return En.e_2.d(AppModule.INSTANCE.provideAppInfoProvider(context));
  }
}
