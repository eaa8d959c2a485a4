package coroutines.dispatch

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class Tube<T> : Flow<T>, FlowCollector<T> {
    private val mutex = Mutex()
    private val collectors = hashSetOf<FlowCollector<T>>()

    // Registers the collector and keeps it registered until the collecting coroutine ends
    override suspend fun collect(collector: FlowCollector<T>) {
        try {
            mutex.withLock {
                collectors += collector
            }
            // Suspends until cancelled, so collect never returns normally and the collector stays
            // registered.
            awaitCancellation()
        } finally {
            withContext(NonCancellable) {
                mutex.withLock {
                    collectors -= collector
                }
            }
        }
    }

    /**
     * The lock is held throughout delivery, so a slow collector delays other emits and
     * registrations.
     */
    override suspend fun emit(value: T) = mutex.withLock {
        collectors.forEach {
            try {
                it.emit(value)
            } catch (e: Throwable) {
                // A failing collector does not stop delivery to the others
            }
        }
    }
}
