/*
 * Supplies pickup place suggestions as an untyped flow whose values are state objects or a
 * PlaceItem. Blank input lists the carpooler's saved places, other input asks for autocomplete
 * predictions. Each repository result is converted one to one by the matching mapper.
 */
package app.interactor

import carpool.flow.PlacePredictionRepository
import carpool.flow.PlacePredictionRepository.PlacePredictionResult
import carpool.flow.PlaceSearchRepository
import carpool.flow.PlaceSearchRepository.PlaceSearchPlacesResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Facilitate and handle user input for pickup place suggestions
 */
class PickupPlaceSuggestionsInteractor(
    private val pickupPlaceRepository: PlaceSearchRepository,
    private val placeRepository: PlacePredictionRepository
) {

    /**
     * Only the Success case carries data; every other case maps to a fixed state object.
     */
    private fun PlacePredictionResult.toPredictionState(): Any {
        return when (this) {
            is PlacePredictionResult.Error -> LoadingState
            is PlacePredictionResult.InvalidAuthToken -> LoadingPlacesState
            is PlacePredictionResult.Loading -> ErrorState
            is PlacePredictionResult.Success -> {
                // An empty prediction list becomes EmptySuggestionsState instead of an empty
                // PlaceItem.
                if (this.predictions.isEmpty()) {
                    EmptySuggestionsState
                } else {
                    PlaceItem(items = this.predictions)
                }
            }
        }
    }

    private fun PlaceSearchPlacesResult.toSavedPlacePredictions(): Any {
        return when (this) {
            is PlaceSearchPlacesResult.Error -> LoadingState
            is PlaceSearchPlacesResult.InvalidAuthToken -> LoadingPlacesState
            is PlaceSearchPlacesResult.Loading -> ErrorState
            is PlaceSearchPlacesResult.Success -> {
                // Saved places have no empty case: an empty list yields a PlaceItem with no items.
                PlaceItem(items = this.places.map { place -> place.toRideSummary() })
            }
        }
    }

    private fun loadAutocompleteSuggestions(input: String): Flow<Any> {
        return placeRepository.fetchPlacePredictions(input).map { it.toPredictionState() }
    }

    private fun loadInitialSuggestions(carpoolerId: String?): Flow<Any> {
        return pickupPlaceRepository.fetchSavedPlaces(carpoolerId).map { it.toSavedPlacePredictions() }
    }

    fun suggestPlaces(carpoolerId: String?, input: String): Flow<Any> {
        // Whitespace-only input counts as blank, so it shows saved places; a null carpoolerId is
        // passed through unchanged.
        return if (input.isBlank()) {
            loadInitialSuggestions(carpoolerId)
        } else {
            loadAutocompleteSuggestions(input)
        }
    }
}
