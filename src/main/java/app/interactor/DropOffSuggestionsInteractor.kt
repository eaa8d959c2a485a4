/*
 * Turns a drop-off search query into a flow of suggestion states. A non-blank query is sent to
 * place predictions, and a blank one loads the carpooler's saved places. Each repository result is
 * mapped case by case into a suggestion state. Errors and invalid auth tokens come through as
 * their own states.
 */
package app.interactor

import carpool.flow.PlacePredictionRepository
import carpool.flow.PlacePredictionRepository.PlacePredictionResult
import carpool.flow.PlaceSelectionRepository
import carpool.flow.PlaceSelectionRepository.PlaceSelectionPlacesResult
import kotlinx.coroutines.flow.map

class DropOffSuggestionsInteractor(
    private val dropOffPlaceRepository: PlaceSelectionRepository,
    private val placeRepository: PlacePredictionRepository,
) {

    /**
     * Whitespace-only input counts as blank, so "  " loads saved places rather than predictions.
     */
    fun getSuggestions(carpoolerId: String?, input: String) =
        if (input.isNotBlank()) {
            loadAutocompleteSuggestions(input)
        } else {
            loadInitialSuggestions(carpoolerId)
        }

    /**
     * A null carpoolerId is not checked here and is passed unchanged to fetchSavedPlaces.
     */
    private fun loadInitialSuggestions(carpoolerId: String?) =
        dropOffPlaceRepository.fetchSavedPlaces(carpoolerId)
            .map {
                when (it) {
                    is PlaceSelectionPlacesResult.Error -> ErrorSuggestion
                    is PlaceSelectionPlacesResult.InvalidAuthToken -> InvalidAuthTokenSuggestion
                    is PlaceSelectionPlacesResult.Loading -> FailureResult
                    is PlaceSelectionPlacesResult.Success ->
                        PlaceStateEvent(it.places.map {
                            // Each saved place becomes a ride summary, so PlaceStateEvent on this
                            // path carries summaries, while the autocomplete path carries the raw
                            // predictions.
                            it.toRideSummary()
                        })
                }
            }

    private fun loadAutocompleteSuggestions(input: String) =
        placeRepository.fetchPlacePredictions(input)
            .map {
                when (it) {
                    is PlacePredictionResult.Error -> ErrorSuggestion
                    is PlacePredictionResult.InvalidAuthToken -> InvalidAuthTokenSuggestion
                    is PlacePredictionResult.Loading -> FailureResult
                    is PlacePredictionResult.Success -> {
                        // A successful but empty prediction list becomes EmptyResult rather than a
                        // PlaceStateEvent with no items, so "no matches" stays distinct from a
                        // result list.
                        if (it.predictions.isEmpty()) {
                            EmptyResult
                        } else {
                            PlaceStateEvent(it.predictions)
                        }
                    }
                }
            }
}
