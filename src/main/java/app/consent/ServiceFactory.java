/*
 * Supplies a LogoProvider by passing a configuration repository, a context helper, an image loader
 * and a coroutine dispatcher to the ComponentFactory's createImageRepository. The module object is
 * reused across calls, while the four inputs are read from providers on each get(). ImageUrlLoader
 * is the type DispatcherHelperFactory builds, and the LogoProvider result is the last input
 * CoreComponentFactory needs.
 */
package app.consent;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ServiceFactory implements Factory<LogoProvider> {

  private final ComponentFactory module;

  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<ContextHelper> contextHelperProvider;

  /**
   * Supplies the ImageUrlLoader that reaches createImageRepository as its bitmapLoader argument.
   */
  private final Provider<ImageUrlLoader> dispatcherHelperProvider;

  /**
   * A separate provider from the one DispatcherHelperFactory holds. Nothing here makes the
   * dispatcher given to createImageRepository the same one inside the ImageUrlLoader.
   */
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public ServiceFactory(
      ComponentFactory module,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<ContextHelper> contextHelperProvider,
      Provider<ImageUrlLoader> dispatcherHelperProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.module = module;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.contextHelperProvider = contextHelperProvider;
    this.dispatcherHelperProvider = dispatcherHelperProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static ServiceFactory create(
      ComponentFactory module,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<ContextHelper> contextHelperProvider,
      Provider<ImageUrlLoader> dispatcherHelperProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new ServiceFactory(
        module,
        configurationRepositoryProvider,
        contextHelperProvider,
        dispatcherHelperProvider,
        dispatcherProvider);
  }

  /**
   * The four values go to createImageRepository in this order: configuration repository, context
   * helper, bitmap loader, dispatcher. The result passes through Preconditions.checkNotNullFromProvides.
   */
  public static LogoProvider provideCoreService(
      ComponentFactory module,
      ConfigurationRepository configurationRepository,
      ContextHelper contextHelper,
      ImageUrlLoader bitmapLoader,
      CoroutineDispatcher dispatcher) {
    return Preconditions.checkNotNullFromProvides(
        module.createImageRepository(configurationRepository, contextHelper, bitmapLoader, dispatcher));
  }

  /**
   * Providers are read in argument order, so the image loader is obtained before the dispatcher is
   * fetched. No instance is cached.
   */
  @Override
  public LogoProvider get() {
    return provideCoreService(
        module,
        configurationRepositoryProvider.get(),
        contextHelperProvider.get(),
        dispatcherHelperProvider.get(),
        dispatcherProvider.get());
  }
}
