/*
 * Builds a UserInformationViewModel by calling its constructor with six dependencies taken from
 * providers. get resolves every provider on each call and passes the values to newInstance, so
 * each call produces a new view model. create and newInstance let callers build the factory or the
 * view model directly.
 */
package app.consent;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory creating the user information view model.
 */
public final class UserInformationViewModelFactory implements Factory<UserInformationViewModel> {
    private final Provider<ConfigurationRepository> contextProvider;
    private final Provider<ConsentManager> storeProvider;
    private final Provider<ContextHelper> repoProvider;
    private final Provider<TranslationManager> cacheProvider;
    private final Provider<UserIdStore> networkProvider;
    private final Provider<LogoProvider> schedulerProvider;

    public UserInformationViewModelFactory(Provider<ConfigurationRepository> contextProvider,
                                           Provider<ConsentManager> storeProvider,
                                           Provider<ContextHelper> repoProvider,
                                           Provider<TranslationManager> cacheProvider,
                                           Provider<UserIdStore> networkProvider,
                                           Provider<LogoProvider> schedulerProvider) {
        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
        this.repoProvider = repoProvider;
        this.cacheProvider = cacheProvider;
        this.networkProvider = networkProvider;
        this.schedulerProvider = schedulerProvider;
    }

    /**
     * Passes the arguments to the constructor in the same order: configuration, consent manager,
     * context helper, translation manager, user id store and logo provider. No null check is
     * applied.
     */
    public static UserInformationViewModel newInstance(ConfigurationRepository ctx, ConsentManager store,
                                                       ContextHelper repo, TranslationManager cache,
                                                       UserIdStore network, LogoProvider scheduler) {
        return new UserInformationViewModel(ctx, store, repo, cache, network, scheduler);
    }

    public static UserInformationViewModelFactory create(Provider<ConfigurationRepository> contextProvider,
                                                         Provider<ConsentManager> storeProvider,
                                                         Provider<ContextHelper> repoProvider,
                                                         Provider<TranslationManager> cacheProvider,
                                                         Provider<UserIdStore> networkProvider,
                                                         Provider<LogoProvider> schedulerProvider) {
        return new UserInformationViewModelFactory(contextProvider, storeProvider, repoProvider, cacheProvider, networkProvider, schedulerProvider);
    }

    @Override
    public UserInformationViewModel get() {
        // The providers are queried in constructor order. If any provider throws, construction
        // stops before the view model exists.
        return newInstance(contextProvider.get(), storeProvider.get(), repoProvider.get(), cacheProvider.get(), networkProvider.get(), schedulerProvider.get());
    }
}
