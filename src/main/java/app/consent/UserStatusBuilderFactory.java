/*
 * Builds a UserStatusBuilder through its constructor from four provider-supplied dependencies. get
 * resolves the configuration, the consent manager, the user id store and the vendor purpose index
 * in that order and passes them to newInstance, producing a new builder on each call.
 */
package app.consent;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory creating the user status builder.
 */
public final class UserStatusBuilderFactory implements Factory<UserStatusBuilder> {
    private final Provider<ConfigurationRepository> contextProvider;
    private final Provider<ConsentManager> storeProvider;
    private final Provider<UserIdStore> cacheProvider;
    private final Provider<VendorPurposeIndex> dispatcherProvider;

    public UserStatusBuilderFactory(Provider<ConfigurationRepository> contextProvider,
                                    Provider<ConsentManager> storeProvider,
                                    Provider<UserIdStore> cacheProvider,
                                    Provider<VendorPurposeIndex> dispatcherProvider) {
        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
        this.cacheProvider = cacheProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static UserStatusBuilder newInstance(ConfigurationRepository ctx, ConsentManager store,
                                                UserIdStore cache, VendorPurposeIndex dispatcher) {
        // The arguments go to the constructor unchanged and in the same order. Nothing here checks
        // them for null.
        return new UserStatusBuilder(ctx, store, cache, dispatcher);
    }

    public static UserStatusBuilderFactory create(Provider<ConfigurationRepository> contextProvider,
                                                  Provider<ConsentManager> storeProvider,
                                                  Provider<UserIdStore> cacheProvider,
                                                  Provider<VendorPurposeIndex> dispatcherProvider) {
        return new UserStatusBuilderFactory(contextProvider, storeProvider, cacheProvider, dispatcherProvider);
    }

    @Override
    public UserStatusBuilder get() {
        // All four providers are asked on every call. If any of them throws, no builder is
        // created.
        return newInstance(contextProvider.get(), storeProvider.get(), cacheProvider.get(), dispatcherProvider.get());
    }
}
