/*
 * Builds a VendorDataStorageViewModel through its constructor from four provider-supplied
 * dependencies. get resolves the configuration, the translation manager, the vendor purpose index
 * and the logo provider in that order and passes them to newInstance. Each get therefore yields a
 * new view model, and create and newInstance allow building the factory or the view model without
 * a factory instance.
 */
package app.consent;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory creating the vendor data storage view model.
 */
public final class VendorDataStorageViewModelFactory implements Factory<VendorDataStorageViewModel> {
    private final Provider<ConfigurationRepository> contextProvider;
    private final Provider<TranslationManager> cacheProvider;
    private final Provider<VendorPurposeIndex> storeProvider;
    private final Provider<LogoProvider> schedulerProvider;

    public VendorDataStorageViewModelFactory(Provider<ConfigurationRepository> contextProvider,
                                             Provider<TranslationManager> cacheProvider,
                                             Provider<VendorPurposeIndex> storeProvider,
                                             Provider<LogoProvider> schedulerProvider) {
        this.contextProvider = contextProvider;
        this.cacheProvider = cacheProvider;
        this.storeProvider = storeProvider;
        this.schedulerProvider = schedulerProvider;
    }

    public static VendorDataStorageViewModel newInstance(ConfigurationRepository ctx, TranslationManager cache,
                                                         VendorPurposeIndex store, LogoProvider scheduler) {
        // The constructor receives the arguments in declaration order. No null check is applied,
        // unlike the module-backed factories that use checkNotNullFromProvides.
        return new VendorDataStorageViewModel(ctx, cache, store, scheduler);
    }

    public static VendorDataStorageViewModelFactory create(Provider<ConfigurationRepository> contextProvider,
                                                           Provider<TranslationManager> cacheProvider,
                                                           Provider<VendorPurposeIndex> storeProvider,
                                                           Provider<LogoProvider> schedulerProvider) {
        return new VendorDataStorageViewModelFactory(contextProvider, cacheProvider, storeProvider, schedulerProvider);
    }

    @Override
    public VendorDataStorageViewModel get() {
        // The providers are queried in constructor argument order each time get runs. If one
        // throws, the view model is not constructed.
        return newInstance(contextProvider.get(), cacheProvider.get(), storeProvider.get(), schedulerProvider.get());
    }
}
