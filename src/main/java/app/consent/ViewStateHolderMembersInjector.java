package app.consent;

import sn.MembersInjector;

/**
 * Assigns a PurposesViewModel to VendorDetailFragment.model, with no check.
 */
public final class ViewStateHolderMembersInjector implements MembersInjector<VendorDetailFragment> {

  public static void injectModel(VendorDetailFragment instance, PurposesViewModel model) {
    instance.model = model;
  }
}
