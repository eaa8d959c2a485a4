/*
 * Supplies a RemoteFileCache to Dagger by pulling a context, connectivity receiver, JSON HTTP
 * client and coroutine dispatcher from providers and passing them to the module's
 * provideApiClient. get resolves all four providers on every call and keeps no instance, so each
 * call returns whatever the module builds from those arguments. create and the public constructor
 * both produce a factory holding the same module and providers.
 */
package app.consent;

import android.content.Context;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ClientFactory implements Factory<RemoteFileCache> {
  /**
   * The module owns the creation logic; this factory only gathers its arguments.
   */
  private final DidomiDependenciesModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ConnectivityReceiver> connectivityReceiverProvider;

  private final Provider<JsonHttpClient> jsonHttpClientProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ClientFactory(DidomiDependenciesModule module, Provider<Context> contextProvider,
      Provider<ConnectivityReceiver> connectivityReceiverProvider,
      Provider<JsonHttpClient> jsonHttpClientProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.connectivityReceiverProvider = connectivityReceiverProvider;
    this.jsonHttpClientProvider = jsonHttpClientProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public RemoteFileCache get() {
    // Providers are resolved left to right in this argument order before the module is called; if
    // one throws, provideApiClient never runs.
    return newInstance(module, contextProvider.get(), connectivityReceiverProvider.get(), jsonHttpClientProvider.get(), dispatcherProvider.get());
  }

  public static ClientFactory create(DidomiDependenciesModule module,
      Provider<Context> contextProvider, Provider<ConnectivityReceiver> connectivityReceiverProvider,
      Provider<JsonHttpClient> jsonHttpClientProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ClientFactory(module, contextProvider, connectivityReceiverProvider, jsonHttpClientProvider, dispatcherProvider);
  }

  /**
   * The module's result goes through Preconditions.checkNotNullFromProvides, and callers get what that call returns.
   */
  public static RemoteFileCache newInstance(DidomiDependenciesModule instance,
      Context context, ConnectivityReceiver connectivityReceiver, JsonHttpClient jsonHttpClient,
      CoroutineDispatcher dispatcher) {
    // If provideApiClient returns null, checkNotNullFromProvides throws NullPointerException here
    // instead of passing null on.
    return Preconditions.checkNotNullFromProvides(instance.provideApiClient(context, connectivityReceiver, jsonHttpClient, dispatcher));
  }
}
