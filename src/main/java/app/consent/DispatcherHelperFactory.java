package app.consent;

import kotlinx.coroutines.CoroutineDispatcher;

import En.Factory;
import sq.Provider;

/**
 * Supplies a BitmapLoader. Every get() builds a new one around the dispatcher the provider
 * returns, so this factory never shares instances.
 */
public final class DispatcherHelperFactory implements Factory<BitmapLoader> {

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public DispatcherHelperFactory(Provider<CoroutineDispatcher> dispatcherProvider) {
    this.dispatcherProvider = dispatcherProvider;
  }

  public static BitmapLoader newInstance(CoroutineDispatcher dispatcher) {
    return new BitmapLoader(dispatcher);
  }

  public static DispatcherHelperFactory create(
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new DispatcherHelperFactory(dispatcherProvider);
  }

  @Override
  public BitmapLoader get() {
    return newInstance(dispatcherProvider.get());
  }
}
