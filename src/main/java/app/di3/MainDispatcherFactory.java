/*
 * Supplies the main CoroutineDispatcher from DispatcherModule; get() forwards to the static
 * provide(), which throws NullPointerException on null.
 */
package app.di3;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public final class MainDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provide();
  }


  public static CoroutineDispatcher provide() {
    return Preconditions.checkNotNull(DispatcherModule.INSTANCE.provideMainDispatcher());
  }
}
