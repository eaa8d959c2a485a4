package app.interactor

import app.carpool.model.PlaceSuggestion

/**
 * What PickupPlaceSuggestionsInteractor.suggestPlaces emits for each fetch: the failed fetch
 * (LoadingState), an invalid session (LoadingPlacesState), the fetch running (ErrorState), no match
 * (EmptySuggestionsState), or the places found (PlaceItem).
 */
data object LoadingState

data object LoadingPlacesState

data object ErrorState

data object EmptySuggestionsState

data class PlaceItem(val items: List<PlaceSuggestion>)
