/*
 * Turns the inherited search parameters, carpooler id, view state and request streams into the
 * flows a drop-off place screen observes. Each new search pair or id restarts the matching
 * use-case call, and the single request stream is split by result type into subtitle, event and
 * toolbar-selection flows.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import format.TextFormatter
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import resources.StringResources
import selection.PlaceSelectionState
import text.StringResource
import suggestion.SuggestionEvent
import suggestion.SuggestionState
import suggestionrequest.SuggestionRequest
import toolbar.ToolbarState

@OptIn(ExperimentalCoroutinesApi::class)
class DropOffPlaceViewModel @Inject constructor(
    private val dropOffSuggestionUseCase: GetDropOffSuggestionUseCase,
    private val requestSuggestionUseCase: SendDropOffSuggestionRequestUseCase,
    private val carpoolerUseCase: GetCarpoolerUseCase,
) : PlaceViewModel() {

    /**
     * flatMapLatest cancels the previous suggestion query as soon as a new pair arrives, so only
     * results for the latest search are emitted.
     */
    val suggestions = searchParams.flatMapLatest { (first, second) ->
        dropOffSuggestionUseCase.getSuggestions(first, second)
    }

    // The request parameters take the pair's values in reverse order.
    val suggestionRequest = searchParams.flatMapLatest { (first, second) ->
        requestSuggestionUseCase.send(SuggestionRequest.Params(second, first))
    }

    val carpooler = carpoolerId.flatMapLatest { id ->
        checkNotNull(id) { "\ud83c\udfce\ufe0f Carpooler ID is null" }
        carpoolerUseCase.observe(id)
    }

    /**
     * The emitted value ignores the view state; each emission only re-sends the same placeholder
     * resource.
     */
    val addressPlaceholder: Flow<StringResource> = viewState
        .map { StringResources.dropOffAddressPlaceholder }
        .map { StringResource(it) }

    val contentSubtitle: Flow<StringResource> = request.filterIsInstance<SuggestionState.Result.Message>().map { StringResource(it.message) }

    val events: Flow<SuggestionEvent> = request.filterIsInstance<SuggestionEvent>()

    val suggestionSelection: Flow<ToolbarState.Selection> = request.filterIsInstance<SuggestionState.Result.Selected>().map { selected ->
        ToolbarState.Selection(selected.icon, TextFormatter.format(selected.name))
    }

    /**
     * Same mapping as suggestionSelection, but driven by place-selection results from the request
     * stream.
     */
    val toolbarSelection: Flow<ToolbarState.Selection> = request.filterIsInstance<PlaceSelectionState.Result.Selected>().map { destination ->
        ToolbarState.Selection(destination.icon, TextFormatter.format(destination.name))
    }
}
