/*
 * Forwards only LoadingPlacesState values to the wrapped collector; null and every other value are
 * dropped silently.
 */
package pickupplace.flow

import app.interactor.LoadingPlacesState
import kotlinx.coroutines.flow.FlowCollector

class QueryFilterCollector<in T>(private val collector: FlowCollector<Any?>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is LoadingPlacesState) {
            collector.emit(value)
        }
    }
}
