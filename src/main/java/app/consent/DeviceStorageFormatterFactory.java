/*
 * Builds a DeviceStorageFormatter by calling its constructor directly, with no module in between.
 * get pulls one value from each of the four providers and passes them to newInstance, so each get
 * call constructs a new formatter. create and newInstance let callers build the factory or a
 * formatter without a factory instance.
 */
package app.consent;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory creating the device storage formatter.
 */
public final class DeviceStorageFormatterFactory implements Factory<DeviceStorageFormatter> {
    private final Provider<ConfigurationRepository> contextProvider;
    private final Provider<TranslationManager> repoProvider;
    private final Provider<VendorPurposeIndex> cacheProvider;
    private final Provider<LogoProvider> schedulerProvider;

    public DeviceStorageFormatterFactory(Provider<ConfigurationRepository> contextProvider,
                                         Provider<TranslationManager> repoProvider,
                                         Provider<VendorPurposeIndex> cacheProvider,
                                         Provider<LogoProvider> schedulerProvider) {
        this.contextProvider = contextProvider;
        this.repoProvider = repoProvider;
        this.cacheProvider = cacheProvider;
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * Arguments reach the DeviceStorageFormatter constructor in the same order. No null check is
     * needed here because a constructor call cannot produce null.
     */
    public static DeviceStorageFormatter newInstance(ConfigurationRepository ctx, TranslationManager repo,
                                                     VendorPurposeIndex cache, LogoProvider scheduler) {
        return new DeviceStorageFormatter(ctx, repo, cache, scheduler);
    }

    public static DeviceStorageFormatterFactory create(Provider<ConfigurationRepository> contextProvider,
                                                       Provider<TranslationManager> repoProvider,
                                                       Provider<VendorPurposeIndex> cacheProvider,
                                                       Provider<LogoProvider> schedulerProvider) {
        return new DeviceStorageFormatterFactory(contextProvider, repoProvider, cacheProvider, schedulerProvider);
    }

    @Override
    public DeviceStorageFormatter get() {
        // The providers are queried in constructor argument order each time get runs. If any
        // provider throws, no formatter is built.
        return newInstance(contextProvider.get(), repoProvider.get(), cacheProvider.get(), schedulerProvider.get());
    }
}
