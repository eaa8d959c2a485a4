package app.consent;

import sn.MembersInjector;

/**
 * Static setters that write the dialog's fields directly. A later call overwrites the earlier
 * value, and null is stored as given.
 */
public final class FieldInjector implements MembersInjector<AdditionalDataProcessingDialog> {
  public static void injectUiProvider(AdditionalDataProcessingDialog instance,
      ConsentStrategy uiProvider) {
    instance.uiProvider = uiProvider;
  }

  public static void injectModel(AdditionalDataProcessingDialog instance,
      DataProcessingDetailViewModel model) {
    instance.model = model;
  }

  public static void injectThemeProvider(AdditionalDataProcessingDialog instance,
      ThemeProvider themeProvider) {
    instance.themeProvider = themeProvider;
  }
}
