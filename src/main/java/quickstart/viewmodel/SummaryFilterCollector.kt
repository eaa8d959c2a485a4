/*
 * Collector that passes on only SwapResult.Success values; any other swap result and null are
 * dropped without notice.
 */
package quickstart.viewmodel

import app.interactor.SwapPickUpDropOffPlacesInteractor
import kotlinx.coroutines.flow.FlowCollector

class SummaryFilterCollector(
    private val collector: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is SwapPickUpDropOffPlacesInteractor.SwapResult.Success) {
            collector.emit(value)
        }
    }
}
