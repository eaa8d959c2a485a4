/*
 * Each dispatcher read calls its stored lambda, so callers get whatever the current provider
 * returns. The scope provider is held alongside them.
 */
package app.core

import effect.AppCoroutineScope
import effect.effectDefaultDispatcher
import effect.effectIoDispatcher
import effect.effectScope
import kotlinx.coroutines.CoroutineDispatcher

// Supplies the scope and dispatchers through providers so they can be swapped
object AppDispatchers {

    private var scopeProvider : () -> AppCoroutineScope = { effectScope() }

    private var defaultDispatcherProvider: () -> CoroutineDispatcher =
        {effectDefaultDispatcher}

    /**
     * The getter runs on every access, so the value is not cached; a caller that stores it keeps
     * the dispatcher from that moment.
     */
    val defaultDispatcher: CoroutineDispatcher
        get() = defaultDispatcherProvider()

    private var ioDispatcherProvider: () -> CoroutineDispatcher =
        {effectIoDispatcher}

    /**
     * Resolved on each read, the same way as defaultDispatcher.
     */
    val ioDispatcher:  CoroutineDispatcher
        get() = ioDispatcherProvider()
}
