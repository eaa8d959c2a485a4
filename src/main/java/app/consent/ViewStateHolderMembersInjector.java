/*
 * Sets the model field of a VendorDetailFragment to a PurposesViewModel. injectMembers reads the
 * provider once per call, and injectModel assigns the value unchecked, replacing any earlier
 * model.
 */
package app.consent;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ViewStateHolderMembersInjector implements MembersInjector<VendorDetailFragment> {
  private final Provider<PurposesViewModel> modelProvider;

  public ViewStateHolderMembersInjector(Provider<PurposesViewModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public void injectMembers(VendorDetailFragment instance) {
    injectModel(instance, modelProvider.get());
  }

  public static void injectModel(VendorDetailFragment instance, PurposesViewModel model) {
    instance.model = model;
  }
}
