/*
 * Fills the view model and button styler fields of a PurposeDetailFragment. injectMembers resolves
 * each provider on every call and writes through static methods, which can also be called
 * separately.
 */
package app.consent;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PurposeDetailFragmentMembersInjector implements MembersInjector<PurposeDetailFragment> {
    private final Provider<consent.ConsentViewModel> modelProvider;

    private final Provider<ButtonStyler> themeProviderProvider;

    public PurposeDetailFragmentMembersInjector(Provider<consent.ConsentViewModel> modelProvider, Provider<ButtonStyler> themeProviderProvider) {
        this.modelProvider = modelProvider;
        this.themeProviderProvider = themeProviderProvider;
    }

    @Override
    public void injectMembers(PurposeDetailFragment instance) {
        // model is set before themeProvider, and each provider is asked again on every call.
        injectModel(instance, modelProvider.get());
        injectThemeProvider(instance, themeProviderProvider.get());
    }

    public static void injectModel(PurposeDetailFragment target, consent.ConsentViewModel viewModel) {
        // Direct assignment requires model to be visible within this package. No null check is
        // made on viewModel.
        target.model = viewModel;
    }

    public static void injectThemeProvider(PurposeDetailFragment target, ButtonStyler provider) {
        target.themeProvider = provider;
    }
}
