/*
 * Exposes read-only dispatchers for CPU-bound and IO work, defaulting to the kotlinx Dispatchers.
 */
package coroutines.dispatch

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineDispatcher

object DispatcherProvider {

    var defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
        private set

    var ioDispatcher: CoroutineDispatcher = Dispatchers.IO
        private set
}
