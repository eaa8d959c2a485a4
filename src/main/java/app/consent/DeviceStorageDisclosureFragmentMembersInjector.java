package app.consent;

import injection.Injector;

/**
 * Assigns DeviceStorageDisclosureFragment fields directly; they must remain visible to this
 * package, and the model must be a VendorDataStorageViewModel.
 */
public final class DeviceStorageDisclosureFragmentMembersInjector implements Injector<DeviceStorageDisclosureFragment> {
    public static void injectUiProvider(DeviceStorageDisclosureFragment target, PromptController controller) {
        target.uiProvider = controller;
    }

    public static void injectModel(DeviceStorageDisclosureFragment target, VendorDataStorageViewModel viewModel) {
        target.model = viewModel;
    }

    public static void injectThemeProvider(DeviceStorageDisclosureFragment target, ThemeProvider provider) {
        target.themeProvider = provider;
    }
}
