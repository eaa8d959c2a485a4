/*
 * Wraps an upstream flow of place validation results so that each emitted value becomes a
 * NavigateToStep event, using PlaceResultCollector with the shared view model.
 */
package pickupplace.flow

import app.onboarding2.AccountEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PlaceResultMapper(private val flow: Flow<Any?>, private val viewModel: PickupPlaceViewModel) :
    Flow<AccountEvent.NavigateToStep> {
    override suspend fun collect(collector: FlowCollector<AccountEvent.NavigateToStep>) {
        flow.collect(PlaceResultCollector(collector, viewModel))
    }
}
