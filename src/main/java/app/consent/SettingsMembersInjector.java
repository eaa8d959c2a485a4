/*
 * Injects a PurposesBottomSheetFragment's uiProvider and model fields. injectMembers takes one
 * value from each provider and stores it through a static helper that assigns the field directly;
 * the view model goes into model.
 */
package app.consent;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SettingsMembersInjector
        implements MembersInjector<PurposesBottomSheetFragment> {
    private final Provider<PromptController> uiProviderProvider;

    private final Provider<PurposesViewModel> viewModelProvider;

    public SettingsMembersInjector(Provider<PromptController> uiProviderProvider, Provider<PurposesViewModel> viewModelProvider) {
        this.uiProviderProvider = uiProviderProvider;
        this.viewModelProvider = viewModelProvider;
    }

    @Override
    public void injectMembers(PurposesBottomSheetFragment instance) {
        // The UI provider is asked first, then the view model, once each per injection.
        injectUiProvider(instance, uiProviderProvider.get());
        injectViewModel(instance, viewModelProvider.get());
    }

    public static void injectUiProvider(PurposesBottomSheetFragment instance, PromptController uiProvider) {
        instance.uiProvider = uiProvider;
    }

    public static void injectViewModel(PurposesBottomSheetFragment instance, PurposesViewModel viewModel) {
        instance.model = viewModel;
    }
}
