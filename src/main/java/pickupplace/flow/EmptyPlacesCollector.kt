package pickupplace.flow

import app.interactor.EmptyResult
import app.onboarding2.PlaceSuggestionsUiState
import kotlinx.coroutines.flow.FlowCollector

internal class EmptyPlacesCollector(
    private val collector: FlowCollector<PlaceSuggestionsUiState>
) : FlowCollector<EmptyResult> {

    /**
     * The value's contents are never read, so repeated empty results emit identical states.
     */
    override suspend fun emit(value: EmptyResult) {
        // No places found: hide the suggestions and show the "no place found" text
        val uiState = PlaceSuggestionsUiState(
            areSuggestionsVisible = false,
            isNoPlaceFoundTextVisible = true,
            suggestions = emptyList()
        )

        collector.emit(uiState)
    }
}
