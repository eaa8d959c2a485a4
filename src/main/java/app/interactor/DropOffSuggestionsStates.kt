package app.interactor

import app.carpool.model.PlaceSuggestion

/**
 * What DropOffSuggestionsInteractor.getSuggestions emits for each fetch: the failed fetch
 * (ErrorSuggestion), an invalid session (InvalidAuthTokenSuggestion), the fetch running
 * (FailureResult), no match (EmptyResult), or the places found (PlaceStateEvent).
 */
data object ErrorSuggestion

data object InvalidAuthTokenSuggestion

data object FailureResult

data object EmptyResult

data class PlaceStateEvent(val suggestions: List<PlaceSuggestion>)
