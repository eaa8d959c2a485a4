/*
 * Supplies a SyncRepository to Dagger through ConsentServiceFactory.create. The module is held
 * directly, and each of the seven dependencies, including the ApiEventsRepository and a coroutine
 * dispatcher, comes from a provider. get resolves all of them and hands them to the static provide
 * method, which rejects a null result. create and provideSyncRepository let callers build the
 * factory or the repository without a factory instance.
 */
package app.consent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Factory providing the sync repository from the module.
 */
public final class SyncRepositoryFactory implements Factory<SyncRepository> {
    /**
     * The same module object serves every get call.
     */
    private final ConsentServiceFactory module;
    private final Provider<ConfigurationRepository> contextProvider;
    private final Provider<JsonHttpClient> httpClientProvider;
    private final Provider<ConsentManager> storeProvider;
    /**
     * The events repository comes through its own provider, so each get here also resolves that
     * repository.
     */
    private final Provider<ApiEventsRepository> eventsRepositoryProvider;
    private final Provider<EventDispatcher> eventDispatcherProvider;
    private final Provider<ItemHolder> itemHolderProvider;
    private final Provider<CoroutineDispatcher> dispatcherProvider;

    public SyncRepositoryFactory(ConsentServiceFactory module, Provider<ConfigurationRepository> contextProvider, Provider<JsonHttpClient> httpClientProvider,
                                 Provider<ConsentManager> storeProvider, Provider<ApiEventsRepository> eventsRepositoryProvider, Provider<EventDispatcher> eventDispatcherProvider,
                                 Provider<ItemHolder> itemHolderProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.httpClientProvider = httpClientProvider;
        this.storeProvider = storeProvider;
        this.eventsRepositoryProvider = eventsRepositoryProvider;
        this.eventDispatcherProvider = eventDispatcherProvider;
        this.itemHolderProvider = itemHolderProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    public static SyncRepositoryFactory create(ConsentServiceFactory module, Provider<ConfigurationRepository> contextProvider,
                                               Provider<JsonHttpClient> httpClientProvider, Provider<ConsentManager> storeProvider,
                                               Provider<ApiEventsRepository> eventsRepositoryProvider, Provider<EventDispatcher> eventDispatcherProvider,
                                               Provider<ItemHolder> itemHolderProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
        return new SyncRepositoryFactory(module, contextProvider, httpClientProvider, storeProvider, eventsRepositoryProvider, eventDispatcherProvider, itemHolderProvider, dispatcherProvider);
    }

    /**
     * Arguments are forwarded to module.create in the order they are declared.
     */
    public static SyncRepository provideSyncRepository(ConsentServiceFactory module, ConfigurationRepository ctx, JsonHttpClient httpClient,
                                                       ConsentManager store, ApiEventsRepository eventsRepository, EventDispatcher eventDispatcher,
                                                       ItemHolder itemHolder, CoroutineDispatcher dispatcher) {
        // checkNotNullFromProvides throws a NullPointerException when module.create returns null.
        return Preconditions.checkNotNullFromProvides(module.create(ctx, httpClient, store, eventsRepository, eventDispatcher, itemHolder, dispatcher));
    }

    @Override
    public SyncRepository get() {
        // All seven providers are queried on each call, in argument order. Whether repeated calls
        // share instances depends on how the providers are scoped.
        return provideSyncRepository(module, contextProvider.get(), httpClientProvider.get(), storeProvider.get(), eventsRepositoryProvider.get(),
                eventDispatcherProvider.get(), itemHolderProvider.get(), dispatcherProvider.get());
    }
}
