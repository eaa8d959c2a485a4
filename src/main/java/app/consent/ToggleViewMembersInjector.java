package app.consent;

/**
 * Assigns a VendorDetailsViewModel to ConsentInfoFragment.model without a check.
 */
public final class ToggleViewMembersInjector {

  public static void injectModel(ConsentInfoFragment instance, VendorDetailsViewModel model) {
    instance.model = model;
  }
}
