/*
 * Fills the uiProvider and model fields of a VendorDetailDialog. injectMembers reads one
 * PromptController and one VendorDetailsViewModel per call, uiProvider first. It passes them to
 * static setters that assign without checks and may also be used on their own.
 */
package app.consent;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PurposeFragmentMembersInjector implements MembersInjector<VendorDetailDialog> {
  private final Provider<PromptController> uiProviderProvider;

  private final Provider<VendorDetailsViewModel> modelProvider;

  public PurposeFragmentMembersInjector(Provider<PromptController> uiProviderProvider, Provider<VendorDetailsViewModel> modelProvider) {
    this.uiProviderProvider = uiProviderProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public void injectMembers(VendorDetailDialog instance) {
    injectUiProvider(instance, uiProviderProvider.get());
    injectModel(instance, modelProvider.get());
  }

  public static void injectUiProvider(VendorDetailDialog instance, PromptController uiProvider) {
    instance.uiProvider = uiProvider;
  }

  public static void injectModel(VendorDetailDialog instance, VendorDetailsViewModel model) {
    instance.model = model;
  }
}
