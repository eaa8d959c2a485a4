/*
 * Adapts an untyped flow of place-selection results into navigation events by handing each item to
 * PlaceDetailsCollector, which uses the view model's step mapper.
 */
package pickupplace.flow

import app.onboarding2.AccountEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PlaceDetailsFlow (private val flow: Flow<Any>, private val viewModel: DropOffPlaceViewModel) : Flow<AccountEvent.NavigateToStep> {

    override suspend fun collect(flowCollector: FlowCollector<AccountEvent.NavigateToStep>) {
        flow.collect(PlaceDetailsCollector(flowCollector, viewModel))
    }

}
