/*
 * Turns each PlaceStateEvent into a suggestions state with the list shown and the no-place text
 * hidden, mapping every suggestion in order through the view model's mapSuggestion. An event with
 * no suggestions still yields a visible, empty list.
 */
package pickupplace.flow

import app.interactor.PlaceStateEvent
import app.onboarding2.PlaceSuggestionsUiState
import kotlinx.coroutines.flow.FlowCollector

internal class PlacesListCollector(
    private val collector: FlowCollector<PlaceSuggestionsUiState>,
    private val viewModel: DropOffPlaceViewModel
) : FlowCollector<PlaceStateEvent> {

    override suspend fun emit(value: PlaceStateEvent) {
        val suggestions = value.suggestions.map { suggestion ->
            viewModel.mapSuggestion(suggestion)
        }

        val uiState = PlaceSuggestionsUiState(
            areSuggestionsVisible = true,
            isNoPlaceFoundTextVisible = false,
            suggestions =  suggestions
        )

        collector.emit(uiState)
    }
}
