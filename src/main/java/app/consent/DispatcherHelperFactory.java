package app.consent;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies an ImageUrlLoader. Every get() builds a new one around the dispatcher the provider
 * returns, so this factory never shares instances.
 */
public final class DispatcherHelperFactory implements Factory<ImageUrlLoader> {

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public DispatcherHelperFactory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  public static ImageUrlLoader newInstance(CoroutineDispatcher dispatcher) {
    return new ImageUrlLoader(dispatcher);
  }

  public static DispatcherHelperFactory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new DispatcherHelperFactory(dispatcherProvider);
  }

  @Override
  public ImageUrlLoader get() {
    return newInstance(dispatcherProvider.get());
  }
}
