/*
 * Forwards only PlaceItem values to the wrapped collector, dropping null and all others, as
 * PlaceEventFilterCollector does.
 */
package pickupplace.flow

import app.interactor.PlaceItem
import kotlinx.coroutines.flow.FlowCollector

class PlaceItemFilterCollector<in T>(private val collector: FlowCollector<Any?>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is PlaceItem) {
            collector.emit(value)
        }
    }
}
