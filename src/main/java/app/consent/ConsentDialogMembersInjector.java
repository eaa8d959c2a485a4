package app.consent;

/**
 * Fills four fields of a VendorDetailDialog2. Each method is an independent, unchecked
 * assignment, so any subset may be called and the other fields stay as they were.
 */
public final class ConsentDialogMembersInjector {

  public static void injectUiProvider(VendorDetailDialog2 instance, PromptController uiProvider) {
    instance.uiProvider = uiProvider;
  }

  public static void injectModel(VendorDetailDialog2 instance, VendorPreferencesViewModel model) {
    instance.model = model;
  }

  public static void injectDisclosuresModel(
      VendorDetailDialog2 instance, VendorDataStorageViewModel disclosuresModel) {
    instance.disclosuresModel = disclosuresModel;
  }

  public static void injectThemeProvider(VendorDetailDialog2 instance, ButtonStyler themeProvider) {
    instance.themeProvider = themeProvider;
  }
}
