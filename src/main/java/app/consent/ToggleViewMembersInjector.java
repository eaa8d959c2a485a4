package app.consent;

import sn.MembersInjector;

/**
 * Assigns a VendorDetailsViewModel to ConsentInfoFragment.model without a check.
 */
public final class ToggleViewMembersInjector implements MembersInjector<ConsentInfoFragment> {

  public static void injectModel(ConsentInfoFragment instance, VendorDetailsViewModel model) {
    instance.model = model;
  }
}
