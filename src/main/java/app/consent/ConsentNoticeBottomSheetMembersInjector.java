/*
 * Fills the three injected fields of a ConsentNoticeBottomSheet from their providers.
 * injectMembers resolves the controller, the view model and the button styler in that order and
 * writes each through a static setter. Each setter can also be called on its own to set one field.
 */
package app.consent;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ConsentNoticeBottomSheetMembersInjector implements MembersInjector<ConsentNoticeBottomSheet> {
    private final Provider<PromptController> uiProviderProvider;

    private final Provider<NoticeViewModel> modelProvider;

    private final Provider<ButtonStyler> themeProviderProvider;

    public ConsentNoticeBottomSheetMembersInjector(Provider<PromptController> uiProviderProvider, Provider<NoticeViewModel> modelProvider, Provider<ButtonStyler> themeProviderProvider) {
        this.uiProviderProvider = uiProviderProvider;
        this.modelProvider = modelProvider;
        this.themeProviderProvider = themeProviderProvider;
    }

    @Override
    public void injectMembers(ConsentNoticeBottomSheet instance) {
        // Every provider is asked again on each injectMembers call, so injecting the same sheet
        // twice replaces its fields with whatever the providers return at that moment.
        injectUiProvider(instance, uiProviderProvider.get());
        injectModel(instance, modelProvider.get());
        injectThemeProvider(instance, themeProviderProvider.get());
    }

    public static void injectUiProvider(ConsentNoticeBottomSheet target, PromptController controller) {
        // Writing the field directly requires uiProvider, model and themeProvider to be visible
        // within this package. No null check is made on the values.
        target.uiProvider = controller;
    }

    public static void injectModel(ConsentNoticeBottomSheet target, NoticeViewModel viewModel) {
        target.model = viewModel;
    }

    public static void injectThemeProvider(ConsentNoticeBottomSheet target, ButtonStyler provider) {
        target.themeProvider = provider;
    }
}
