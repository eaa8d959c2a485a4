package app.consent;

import sn.MembersInjector;

/**
 * Writes the two injected fields of a DeviceStorageFragment by plain assignment, with no check;
 * the last call wins.
 */
public final class DialogFragmentMembersInjector implements MembersInjector<DeviceStorageFragment> {

  public static void injectDisclosuresModel(
      DeviceStorageFragment instance, DeviceStorageFormatter disclosuresModel) {
    instance.disclosuresModel = disclosuresModel;
  }

  public static void injectModel(DeviceStorageFragment instance, VendorDetailsViewModel model) {
    instance.model = model;
  }
}
