package app.consent;

import sn.MembersInjector;

/**
 * Sets model and themeProvider on a UserInfoDialogFragment by plain assignment; a repeated call
 * overwrites.
 */
public final class VendorDetailMembersInjector implements MembersInjector<UserInfoDialogFragment> {

  public static void injectModel(UserInfoDialogFragment instance, UserInformationViewModel model) {
    instance.model = model;
  }

  public static void injectThemeProvider(UserInfoDialogFragment instance, ButtonStyler themeProvider) {
    instance.themeProvider = themeProvider;
  }
}
