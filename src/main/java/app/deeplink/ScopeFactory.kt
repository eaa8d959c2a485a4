package app.deeplink

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Creates the scope in which start-links are processed.
 */
object ScopeFactory {
    fun createScope(defaultDispatcher: CoroutineDispatcher): CoroutineScope {
        // A plain Job, so one failing child cancels the whole scope.
        return CoroutineScope(Job() + defaultDispatcher)
    }
}
