/*
 * Fills the controller, view model and button styler fields of a DeviceStorageDisclosureFragment
 * from three providers. injectMembers resolves them in that order and assigns each through a
 * static method, which can also be used on its own.
 */
package app.consent;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DeviceStorageDisclosureFragmentMembersInjector implements MembersInjector<DeviceStorageDisclosureFragment> {
    private final Provider<PromptController> uiProviderProvider;

    private final Provider<VendorDataStorageViewModel> modelProvider;

    private final Provider<ButtonStyler> themeProviderProvider;

    public DeviceStorageDisclosureFragmentMembersInjector(Provider<PromptController> uiProviderProvider, Provider<VendorDataStorageViewModel> modelProvider, Provider<ButtonStyler> themeProviderProvider) {
        this.uiProviderProvider = uiProviderProvider;
        this.modelProvider = modelProvider;
        this.themeProviderProvider = themeProviderProvider;
    }

    @Override
    public void injectMembers(DeviceStorageDisclosureFragment instance) {
        // Providers are queried on every call, so injecting the same fragment twice replaces its
        // fields with whatever the providers return at that time.
        injectUiProvider(instance, uiProviderProvider.get());
        injectModel(instance, modelProvider.get());
        injectThemeProvider(instance, themeProviderProvider.get());
    }

    public static void injectUiProvider(DeviceStorageDisclosureFragment target, PromptController controller) {
        target.uiProvider = controller;
    }

    public static void injectModel(DeviceStorageDisclosureFragment target, VendorDataStorageViewModel viewModel) {
        // Direct assignment requires model to be visible within this package. No null check is
        // made on viewModel.
        target.model = viewModel;
    }

    public static void injectThemeProvider(DeviceStorageDisclosureFragment target, ButtonStyler provider) {
        target.themeProvider = provider;
    }
}
