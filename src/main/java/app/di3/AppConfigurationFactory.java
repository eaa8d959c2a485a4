/*
 * Returns the AppConfiguration that AppModule.provideAppInfoProvider builds from the Context, and
 * throws a NullPointerException if that method returns null.
 */
package app.di3;

import android.content.Context;

import app.network3.AppConfiguration;

import dagger.internal.Preconditions;

public final class AppConfigurationFactory {
  public static AppConfiguration provideAppConfiguration(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppInfoProvider(context));
  }
}
