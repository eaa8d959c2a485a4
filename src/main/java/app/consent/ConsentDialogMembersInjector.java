package app.consent;

import sn.MembersInjector;

/**
 * Fills four fields of a VendorPreferencesDialog. Each method is an independent, unchecked
 * assignment, so any subset may be called and the other fields stay as they were.
 */
public final class ConsentDialogMembersInjector implements MembersInjector<VendorPreferencesDialog> {

  public static void injectUiProvider(VendorPreferencesDialog instance, PromptController uiProvider) {
    instance.uiProvider = uiProvider;
  }

  public static void injectModel(VendorPreferencesDialog instance, VendorPreferencesViewModel model) {
    instance.model = model;
  }

  public static void injectDisclosuresModel(
      VendorPreferencesDialog instance, VendorDataStorageViewModel disclosuresModel) {
    instance.disclosuresModel = disclosuresModel;
  }

  public static void injectThemeProvider(VendorPreferencesDialog instance, ButtonStyler themeProvider) {
    instance.themeProvider = themeProvider;
  }
}
