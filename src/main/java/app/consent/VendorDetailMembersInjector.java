/*
 * Fills the model and themeProvider fields of a UserInfoDialogFragment. injectMembers takes one
 * UserInformationViewModel and one ButtonStyler per call, model first. It assigns them through
 * static setters that check nothing and may be called on their own, the same ButtonStyler pattern
 * used for PurposeCategoryDialog and PurposeSaveView.
 */
package app.consent;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class VendorDetailMembersInjector implements MembersInjector<UserInfoDialogFragment> {
    private final Provider<UserInformationViewModel> modelProvider;

    private final Provider<ButtonStyler> themeProviderProvider;

    public VendorDetailMembersInjector(Provider<UserInformationViewModel> modelProvider, Provider<ButtonStyler> themeProviderProvider) {
        this.modelProvider = modelProvider;
        this.themeProviderProvider = themeProviderProvider;
    }

    @Override
    public void injectMembers(UserInfoDialogFragment instance) {
        injectModel(instance, modelProvider.get());
        injectThemeProvider(instance, themeProviderProvider.get());
    }


  public static void injectModel(UserInfoDialogFragment instance, UserInformationViewModel model) {
    instance.model = model;
  }

  public static void injectThemeProvider(UserInfoDialogFragment instance, ButtonStyler themeProvider) {
    instance.themeProvider = themeProvider;
  }
}
