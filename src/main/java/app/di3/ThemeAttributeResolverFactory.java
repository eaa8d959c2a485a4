package app.di3;

import android.app.Activity;

import app.format.ThemeAttributeResolver;

/**
 * The theme attribute resolver comes from the module's activity navigator method, bound to this
 * activity.
 */
public final class ThemeAttributeResolverFactory implements En.c_2<ThemeAttributeResolver> {
  public static ThemeAttributeResolver provideThemeAttributeResolver(UiModule module, Activity activity) {
    return En.e_2.d(module.provideActivityNavigator(activity));
  }
}
