package app.consent

import coroutines.DispatcherRegistry
import kotlinx.coroutines.CoroutineDispatcher

object IoDispatcherProvider {
  /**
   * The dispatcher is resolved from DispatcherRegistry on every call rather than cached here.
   */
  fun getIoDispatcher(): CoroutineDispatcher =
    DispatcherRegistry.io()
}
