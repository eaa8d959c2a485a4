/*
 * Returns the AppEnvironment that ContextModule.provideAppEnvironment builds from the Context, and
 * throws a NullPointerException if that method returns null.
 */
package app.di3;

import android.content.Context;

import app.lifecycle.AppEnvironment;

import dagger.internal.Preconditions;

public final class AppEnvironmentFactory {
  public static AppEnvironment provideAppEnvironment(Context context) {
    return Preconditions.checkNotNullFromProvides(ContextModule.INSTANCE.provideAppEnvironment(context));
  }
}
