/*
 * Adapts a PlaceStateEvent flow into PlaceSuggestionsUiState values through a PlacesListCollector,
 * handing it the same view model so its mapSuggestion shapes every item.
 */
package pickupplace.flow

import app.interactor.PlaceStateEvent
import app.onboarding2.PlaceSuggestionsUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PlacesListFlow(
    private val flow: Flow<PlaceStateEvent>,
    private val viewModel: DropOffPlaceViewModel
) : Flow<PlaceSuggestionsUiState> {

    override suspend fun collect(collector: FlowCollector<PlaceSuggestionsUiState>) {
        flow.collect(PlacesListCollector(collector, viewModel))
    }
}
