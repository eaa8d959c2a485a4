/*
 * Forwards only PlaceItem values to the wrapped collector; null and every other value are dropped.
 */
package pickupplace.flow

import app.interactor.PlaceItem
import kotlinx.coroutines.flow.FlowCollector

class PlaceEventFilterCollector<in T>(private val collector: FlowCollector<Any?>)
    : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is PlaceItem) {
            collector.emit(value)
        }
    }
}
