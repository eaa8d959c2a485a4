package app.consent;

import injection.Injector;

/**
 * Writes PurposeDetailFragment fields directly; unlike the other injectors it sets no UI provider.
 */
public final class PurposeDetailFragmentMembersInjector implements Injector<PurposeDetailFragment> {
    public static void injectModel(PurposeDetailFragment target, PurposesViewModel2 viewModel) {
        target.model = viewModel;
    }

    public static void injectThemeProvider(PurposeDetailFragment target, ThemeProvider provider) {
        target.themeProvider = provider;
    }
}
