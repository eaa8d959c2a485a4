/*
 * Maps a PlaceStateEvent flow to a Unit flow, one Unit per event, by collecting the source through
 * a UnitCollector.
 */
package pickupplace.flow

import app.interactor.PlaceStateEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UnitFlow(
    private val flow: Flow<PlaceStateEvent>
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(UnitCollector(collector))
    }
}
