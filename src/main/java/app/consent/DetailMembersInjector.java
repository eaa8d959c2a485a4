/*
 * Injects a ConsentNoticeDialogFragment's uiProvider, model and themeProvider fields.
 * injectMembers asks each of the three providers for a value and stores it through the matching
 * static helper, which assigns the field directly. The helpers can also be called on their own.
 */
package app.consent;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DetailMembersInjector
        implements MembersInjector<ConsentNoticeDialogFragment> {
    private final Provider<PromptController> uiProviderProvider;

    private final Provider<NoticeViewModel> modelProvider;

    private final Provider<ButtonStyler> themeProviderProvider;

    public DetailMembersInjector(Provider<PromptController> uiProviderProvider, Provider<NoticeViewModel> modelProvider, Provider<ButtonStyler> themeProviderProvider) {
        this.uiProviderProvider = uiProviderProvider;
        this.modelProvider = modelProvider;
        this.themeProviderProvider = themeProviderProvider;
    }

    @Override
    public void injectMembers(ConsentNoticeDialogFragment instance) {
        // Providers are asked in the order UI, model, theme, once per injection, so repeated
        // injection may hand the fragment new objects.
        injectUiProvider(instance, uiProviderProvider.get());
        injectModel(instance, modelProvider.get());
        injectThemeProvider(instance, themeProviderProvider.get());
    }

    public static void injectUiProvider(ConsentNoticeDialogFragment instance, PromptController uiProvider) {
        instance.uiProvider = uiProvider;
    }

    public static void injectModel(ConsentNoticeDialogFragment instance, NoticeViewModel model) {
        instance.model = model;
    }

    public static void injectThemeProvider(ConsentNoticeDialogFragment instance, ButtonStyler themeProvider) {
        instance.themeProvider = themeProvider;
    }
}
