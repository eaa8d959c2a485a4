/*
 * Fills the disclosuresModel and model fields of a DeviceStorageFragment. injectMembers takes one
 * DeviceStorageFormatter and one VendorDetailsViewModel from its providers per call,
 * disclosuresModel first. It assigns them through the static setters, which do no checks and can
 * also be called on their own.
 */
package app.consent;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DialogFragmentMembersInjector implements MembersInjector<DeviceStorageFragment> {
    private final Provider<DeviceStorageFormatter> disclosuresModelProvider;

    private final Provider<VendorDetailsViewModel> modelProvider;

    public DialogFragmentMembersInjector(Provider<DeviceStorageFormatter> disclosuresModelProvider, Provider<VendorDetailsViewModel> modelProvider) {
        this.disclosuresModelProvider = disclosuresModelProvider;
        this.modelProvider = modelProvider;
    }

    @Override
    public void injectMembers(DeviceStorageFragment instance) {
        injectDisclosuresModel(instance, disclosuresModelProvider.get());
        injectModel(instance, modelProvider.get());
    }


  public static void injectDisclosuresModel(
      DeviceStorageFragment instance, DeviceStorageFormatter disclosuresModel) {
    instance.disclosuresModel = disclosuresModel;
  }

  public static void injectModel(DeviceStorageFragment instance, VendorDetailsViewModel model) {
    instance.model = model;
  }
}
