/*
 * Declares two operations that each report over a Flow whose results include a Loading state:
 * checking a chosen location and loading saved places. A valid location yields the next onboarding
 * step, and a rejected one carries a message.
 */
package carpool.flow

import app.carpool.model.LocationInput
import app.carpool.model.OnboardingStep
import app.carpool.model.PlaceInfo2
import kotlinx.coroutines.flow.Flow

interface PlaceSearchRepository {
    fun validateSelectedPlace(selectedPlace: LocationInput): Flow<PlaceSearchValidationResult>
    /**
     * The carpooler id is nullable, so saved places can be requested without one.
     */
    fun fetchSavedPlaces(carpoolerId: String?): Flow<PlaceSearchPlacesResult>
    sealed interface PlaceSearchValidationResult {
        data class Success(val nextStep: OnboardingStep) : PlaceSearchValidationResult
        // The tracking tag may be null.
        data class InvalidAddress(val errorMessage: String, val trackingTag: String?) : PlaceSearchValidationResult
        data object Error : PlaceSearchValidationResult
        data object InvalidAuthToken : PlaceSearchValidationResult
        data object Loading : PlaceSearchValidationResult
    }
    sealed interface PlaceSearchPlacesResult {
        data class Success(val places: List<PlaceInfo2>) : PlaceSearchPlacesResult
        data object Loading : PlaceSearchPlacesResult
        data object Error : PlaceSearchPlacesResult
        data object InvalidAuthToken : PlaceSearchPlacesResult
    }
}
