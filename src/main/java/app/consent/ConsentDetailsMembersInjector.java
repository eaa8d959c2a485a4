/*
 * Fills the model and themeProvider fields of a PurposeCategoryDialog from two providers.
 * injectMembers fetches one value from each provider per call, model first, and hands them to the
 * static setters. Those setters assign without checks and can also be called on their own.
 */
package app.consent;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ConsentDetailsMembersInjector implements MembersInjector<PurposeCategoryDialog> {
  private final Provider<consent.ConsentViewModel> modelProvider;

  private final Provider<ButtonStyler> themeProviderProvider;

  public ConsentDetailsMembersInjector(Provider<consent.ConsentViewModel> modelProvider, Provider<ButtonStyler> themeProviderProvider) {
    this.modelProvider = modelProvider;
    this.themeProviderProvider = themeProviderProvider;
  }

  @Override
  public void injectMembers(PurposeCategoryDialog instance) {
    injectModel(instance, modelProvider.get());
    injectThemeProvider(instance, themeProviderProvider.get());
  }

  public static void injectModel(PurposeCategoryDialog instance, consent.ConsentViewModel model) {
    instance.model = model;
  }

  public static void injectThemeProvider(PurposeCategoryDialog instance, ButtonStyler themeProvider) {
    instance.themeProvider = themeProvider;
  }
}
