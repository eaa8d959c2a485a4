package deeplink

import kotlinx.coroutines.flow.Flow

/** Observes a stored flag; null while it was never written. */
interface FlagObserver {
    fun observe(): Flow<Boolean?>
}
