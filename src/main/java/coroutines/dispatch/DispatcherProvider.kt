package coroutines.dispatch

import bs.O_2
import kotlinx.coroutines.CoroutineDispatcher

object DispatcherProvider {

    var defaultDispatcher: CoroutineDispatcher = O_2.c()
        /**
         * Callers can read the dispatchers, but only this object can reassign them.
         */
        private set

    var ioDispatcher: CoroutineDispatcher = O_2.b()
        private set
}
