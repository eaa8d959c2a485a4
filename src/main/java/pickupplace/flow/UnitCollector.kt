/*
 * Discards each PlaceStateEvent's content and emits Unit once per event, so downstream only learns
 * that an event arrived.
 */
package pickupplace.flow

import app.interactor.PlaceStateEvent
import kotlinx.coroutines.flow.FlowCollector

internal class UnitCollector(
    private val collector: FlowCollector<Unit>
) : FlowCollector<PlaceStateEvent> {

    override suspend fun emit(value: PlaceStateEvent) {
        collector.emit(Unit)
    }
}
