/*
 * Supplies an ApiEventsRepository to Dagger by handing construction to
 * ServiceFactory2.createRepository. The module instance is held directly, and each of the seven
 * dependencies comes from its own Provider. get() pulls one value from every provider and passes
 * them to the static provide method, which rejects a null result. The static create and provide
 * methods let callers build the factory or the repository without an existing factory instance.
 */
package app.consent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Factory providing the API events repository from the module.
 */
public final class ApiEventsRepositoryFactory implements Factory<ApiEventsRepository> {
    /**
     * Module whose createRepository does the construction. It is held as a plain instance rather
     * than a Provider, so the same module object serves every get() call.
     */
    private final ServiceFactory2 module;
    private final Provider<ApiEventFactory> sessionProvider;
    private final Provider<ConnectivityReceiver> stateProvider;
    private final Provider<ContextHelper> repoProvider;
    private final Provider<JsonHttpClient> httpClientProvider;
    private final Provider<CoroutineDispatcher> dispatcherProvider;
    private final Provider<VendorPurposeIndex> cacheProvider;
    private final Provider<ConfigurationRepository> storeProvider;

    public ApiEventsRepositoryFactory(ServiceFactory2 module, Provider<ApiEventFactory> sessionProvider, Provider<ConnectivityReceiver> stateProvider,
                                      Provider<ContextHelper> repoProvider, Provider<JsonHttpClient> httpClientProvider, Provider<CoroutineDispatcher> dispatcherProvider,
                                      Provider<VendorPurposeIndex> cacheProvider, Provider<ConfigurationRepository> storeProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
        this.stateProvider = stateProvider;
        this.repoProvider = repoProvider;
        this.httpClientProvider = httpClientProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.cacheProvider = cacheProvider;
        this.storeProvider = storeProvider;
    }

    public static ApiEventsRepositoryFactory create(ServiceFactory2 module, Provider<ApiEventFactory> sessionProvider,
                                                    Provider<ConnectivityReceiver> stateProvider, Provider<ContextHelper> repoProvider,
                                                    Provider<JsonHttpClient> httpClientProvider, Provider<CoroutineDispatcher> dispatcherProvider,
                                                    Provider<VendorPurposeIndex> cacheProvider, Provider<ConfigurationRepository> storeProvider) {
        return new ApiEventsRepositoryFactory(module, sessionProvider, stateProvider, repoProvider, httpClientProvider, dispatcherProvider, cacheProvider, storeProvider);
    }

    /**
     * Static entry point for building the repository from values that are already resolved. The
     * arguments go to createRepository in the order they are declared here.
     */
    public static ApiEventsRepository provideApiEventsRepository(ServiceFactory2 module, ApiEventFactory session, ConnectivityReceiver state,
                                                                 ContextHelper repo, JsonHttpClient httpClient, CoroutineDispatcher dispatcher,
                                                                 VendorPurposeIndex cache, ConfigurationRepository store) {
        // checkNotNullFromProvides throws a NullPointerException when createRepository returns
        // null, so callers never receive a null repository.
        return Preconditions.checkNotNullFromProvides(module.createRepository(session, state, repo, httpClient, dispatcher, cache, store));
    }

    @Override
    public ApiEventsRepository get() {
        // Each call asks all seven providers for a value, in argument order, and then asks the
        // module for a repository. Whether repeated calls share those values depends on how each
        // provider is scoped.
        return provideApiEventsRepository(module, sessionProvider.get(), stateProvider.get(), repoProvider.get(), httpClientProvider.get(),
                dispatcherProvider.get(), cacheProvider.get(), storeProvider.get());
    }
}
