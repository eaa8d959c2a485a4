package app.consent;

import sn.MembersInjector;

/**
 * Sets model and themeProvider on a PurposeCategoryDialog by direct assignment; a null passes
 * through unchanged.
 */
public final class ConsentDetailsMembersInjector implements MembersInjector<PurposeCategoryDialog> {

  public static void injectModel(PurposeCategoryDialog instance, PurposeCategoryViewModel model) {
    instance.model = model;
  }

  public static void injectThemeProvider(PurposeCategoryDialog instance, ButtonStyler themeProvider) {
    instance.themeProvider = themeProvider;
  }
}
