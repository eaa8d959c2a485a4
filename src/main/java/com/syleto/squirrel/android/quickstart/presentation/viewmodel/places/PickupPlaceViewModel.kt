/*
 * Turns place-search outcomes into values for the screen. The three process overrides each push a
 * result into a one-slot shared flow with DROP_OLDEST, so they never suspend. Each public flow
 * maps its source into a SuggestionsState, a flag or a StringResource. The other private flows
 * have no buffer.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import placeresult.PlaceResult
import places.PlacesEmpty
import places.PlacesError
import places.PlacesResult
import text.StringResource
import suggestions.LoadState
import suggestions.SuggestionsState

internal class PickupPlaceViewModel(private val getPlacesByKeywordUseCase: GetPlacesByKeywordUseCase) :
    PlacesOnboardingViewModel(getPlacesByKeywordUseCase) {

    override fun processEmptyList() {
        emptyListResultMutableFlow.tryEmit(PlacesEmpty)
    }

    override fun processPlaceList(result: PlacesResult) {
        // With no collector subscribed, the emitted list is dropped; if a collector lags, the
        // newest result replaces the one still waiting.
        placesListResultMutableFlow.tryEmit(result)
    }

    override fun processPlaceError(result: PlacesError) {
        errorResultMutableFlow.tryEmit(result)
    }

    private val placesListResultMutableFlow =
        MutableSharedFlow<PlacesResult>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * Non-empty results enable suggestions and keep the empty state visible. Each item is
     * converted by toSuggestionItemFor.
     */
    val placesListResultFlow = placesListResultMutableFlow.map { result ->
        SuggestionsState(
            enabled = true,
            hideEmptyState = false,
            data = result.data.map { toSuggestionItemFor(it) }
        )
    }

    private val emptyListResultMutableFlow =
        MutableSharedFlow<PlacesEmpty>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * An empty result gives the opposite flags: suggestions disabled, empty state hidden, no data.
     */
    val emptyListResultFlow = emptyListResultMutableFlow.map {
        SuggestionsState(
            enabled = false,
            hideEmptyState = true,
            data = emptyList()
        )
    }

    private val errorResultMutableFlow =
        MutableSharedFlow<PlacesError>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val errorResultFlow = errorResultMutableFlow.map { it is PlacesError }

    /**
     * Without a buffer, emit suspends until every subscriber has received the value. The payload
     * is ignored and only LoadState.Loaded reaches observers.
     */
    private val loadingStateMutableFlow = MutableSharedFlow<PlacesResult>()
    val loadingStateFlow = loadingStateMutableFlow.map { LoadState.Loaded }

    private val valueResultMutableFlow = MutableSharedFlow<PlacesResult>()
    val valueResultFlow = valueResultMutableFlow.map { Unit }

    private val blankCheckMutableFlow = MutableSharedFlow<String>()
    val blankCheckFlow = blankCheckMutableFlow.map { it.isBlank() }

    private val placeResultMutableFlow = MutableSharedFlow<PlaceResult>()
    /**
     * Only PlaceResult.Found.Success passes the cast. Any other PlaceResult throws
     * ClassCastException inside the collector.
     */
    val placeResultFlow = placeResultMutableFlow.map {
        StringResource((it as PlaceResult.Found.Success).placeId)
    }

    private val placeSuggestionMutableStateFlow = MutableSharedFlow<ResumePlaceSuggestion?>()
    /**
     * A null value fails the cast to ResumePlaceSuggestion and throws.
     */
    val placeSuggestionStateFlow = placeSuggestionMutableStateFlow.map {
        StringResource((it as ResumePlaceSuggestion).address)
    }
}
