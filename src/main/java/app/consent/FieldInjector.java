/*
 * Fills three fields of an AdditionalDataProcessingDialog after it has been constructed.
 * injectMembers takes one value from each provider and hands it to a static setter, which writes
 * the field directly.
 */
package app.consent;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FieldInjector implements MembersInjector<AdditionalDataProcessingDialog> {
  private final Provider<PromptController> uiProviderProvider;

  private final Provider<DataProcessingDetailViewModel> modelProvider;

  private final Provider<ButtonStyler> themeProviderProvider;

  public FieldInjector(Provider<PromptController> uiProviderProvider,
      Provider<DataProcessingDetailViewModel> modelProvider,
      Provider<ButtonStyler> themeProviderProvider) {
    this.uiProviderProvider = uiProviderProvider;
    this.modelProvider = modelProvider;
    this.themeProviderProvider = themeProviderProvider;
  }

  @Override
  public void injectMembers(AdditionalDataProcessingDialog instance) {
    // Fields are set in this order, and each provider is queried once per injection; calling
    // injectMembers again replaces all three with new provider values.
    injectUiProvider(instance, uiProviderProvider.get());
    injectModel(instance, modelProvider.get());
    injectThemeProvider(instance, themeProviderProvider.get());
  }

  public static void injectUiProvider(AdditionalDataProcessingDialog instance,
      PromptController uiProvider) {
    // Direct assignment requires uiProvider to be visible from this package; there is no null
    // check, so a null provider value is stored as is.
    instance.uiProvider = uiProvider;
  }

  public static void injectModel(AdditionalDataProcessingDialog instance,
      DataProcessingDetailViewModel model) {
    instance.model = model;
  }

  public static void injectThemeProvider(AdditionalDataProcessingDialog instance,
      ButtonStyler themeProvider) {
    instance.themeProvider = themeProvider;
  }
}
