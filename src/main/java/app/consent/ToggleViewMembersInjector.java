/*
 * Sets the model field of a ConsentInfoFragment. injectMembers takes one VendorDetailsViewModel
 * from the provider per call and assigns it through injectModel without any check.
 */
package app.consent;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ToggleViewMembersInjector implements MembersInjector<ConsentInfoFragment> {
  private final Provider<VendorDetailsViewModel> modelProvider;

  public ToggleViewMembersInjector(Provider<VendorDetailsViewModel> modelProvider) {
    this.modelProvider = modelProvider;
  }

  @Override
  public void injectMembers(ConsentInfoFragment instance) {
    injectModel(instance, modelProvider.get());
  }

  public static void injectModel(ConsentInfoFragment instance, VendorDetailsViewModel model) {
    instance.model = model;
  }
}
