/*
 * Static helpers that write a PromptController, a VendorPreferencesViewModel and a ButtonStyler
 * into a VendorsDialogFragment; the view model lands in its model field.
 */
package app.consent;

public final class ConsentMembersInjector {
    public static void injectUiProvider(VendorsDialogFragment instance, PromptController uiProvider) {
        instance.uiProvider = uiProvider;
    }

    public static void injectViewModel(VendorsDialogFragment instance, VendorPreferencesViewModel viewModel) {
        instance.model = viewModel;
    }

    public static void injectThemeProvider(VendorsDialogFragment instance, ButtonStyler themeProvider) {
        instance.themeProvider = themeProvider;
    }
}
