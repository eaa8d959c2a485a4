package app.consent;

/**
 * Assigns uiProvider and model on a VendorDetailDialog directly; nothing is checked or ordered.
 */
public final class PurposeFragmentMembersInjector {

  public static void injectUiProvider(VendorDetailDialog instance, PromptController uiProvider) {
    instance.uiProvider = uiProvider;
  }

  public static void injectModel(VendorDetailDialog instance, VendorDetailsViewModel model) {
    instance.model = model;
  }
}
