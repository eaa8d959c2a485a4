package app.consent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher

object IoDispatcherProvider {
  /**
   * The dispatcher is read from Dispatchers on every call rather than cached here.
   */
  fun getIoDispatcher(): CoroutineDispatcher =
    Dispatchers.IO
}
