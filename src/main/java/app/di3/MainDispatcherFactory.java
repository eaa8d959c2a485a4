package app.di3;

import kotlinx.coroutines.CoroutineDispatcher;

import provision.Preconditions;
import provision.Provider2;

public final class MainDispatcherFactory implements Provider2<CoroutineDispatcher> {

  public static CoroutineDispatcher provide() {
    // Takes no inputs; the module singleton decides which dispatcher is returned.
    return Preconditions.checkNotNull(DispatcherModule.INSTANCE.provideMainDispatcher());
  }
}
