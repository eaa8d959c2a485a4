/*
 * Declares the same two operations as PlaceSearchRepository: validating a chosen location and
 * loading saved places. Its result types are its own, so results from the two interfaces cannot be
 * mixed. Each Flow may emit Loading first.
 */
package carpool.flow

import app.carpool.model.LocationInput
import app.carpool.model.OnboardingStep
import app.carpool.model.PlaceInfo2
import kotlinx.coroutines.flow.Flow

interface PlaceSelectionRepository {
    fun validateSelectedPlace(selectedPlace: LocationInput): Flow<PlaceSelectionValidationResult>
    /**
     * The carpooler id is nullable here as well.
     */
    fun fetchSavedPlaces(carpoolerId: String?): Flow<PlaceSelectionPlacesResult>
    sealed interface PlaceSelectionValidationResult {
        data class Success(val nextStep: OnboardingStep) : PlaceSelectionValidationResult
        // Returned when the address is rejected, with a message and a tracking tag that may be
        // null.
        data class InvalidAddress(val errorMessage: String, val trackingTag: String?) : PlaceSelectionValidationResult
        data object Error : PlaceSelectionValidationResult
        data object InvalidAuthToken : PlaceSelectionValidationResult
        data object Loading : PlaceSelectionValidationResult
    }
    sealed interface PlaceSelectionPlacesResult {
        data class Success(val places: List<PlaceInfo2>) : PlaceSelectionPlacesResult
        data object Loading : PlaceSelectionPlacesResult
        data object Error : PlaceSelectionPlacesResult
        data object InvalidAuthToken : PlaceSelectionPlacesResult
    }
}
