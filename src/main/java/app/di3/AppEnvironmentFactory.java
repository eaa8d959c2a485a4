package app.di3;

import android.content.Context;

import app.lifecycle.AppEnvironment;

/**
 * The environment comes from ContextModule's device-info method and is derived only from the
 * context.
 */
public final class AppEnvironmentFactory implements En.c_2<AppEnvironment> {
  public static AppEnvironment provideAppEnvironment(Context context) {
    return En.e_2.d(ContextModule.INSTANCE.provideDeviceInfo(context));
  }
}
