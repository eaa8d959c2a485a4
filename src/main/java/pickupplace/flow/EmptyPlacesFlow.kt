/*
 * Adapts a flow of EmptyResult into PlaceSuggestionsUiState values: each call to collect collects
 * the source through a fresh EmptyPlacesCollector.
 */
package pickupplace.flow

import app.interactor.EmptyResult
import app.onboarding2.PlaceSuggestionsUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EmptyPlacesFlow(
    private val flow: Flow<EmptyResult>
) : Flow<PlaceSuggestionsUiState> {

    override suspend fun collect(collector: FlowCollector<PlaceSuggestionsUiState>) {
        flow.collect(EmptyPlacesCollector(collector))
    }
}
