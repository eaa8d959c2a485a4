/*
 * Returns the ThemeAttributeResolver that the given UiModule creates for the activity, and throws
 * a NullPointerException if it is null.
 */
package app.di3;

import android.app.Activity;

import app.format.ThemeAttributeResolver;

import dagger.internal.Preconditions;

public final class ThemeAttributeResolverFactory {
  public static ThemeAttributeResolver provideThemeAttributeResolver(UiModule module, Activity activity) {
    return Preconditions.checkNotNullFromProvides(module.provideThemeAttributeResolver(activity));
  }
}
