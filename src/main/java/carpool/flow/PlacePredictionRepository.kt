/*
 * Turns search text into place suggestions delivered as a Flow. The Flow can emit Loading before
 * it reaches Success, Error or an auth-token failure.
 */
package carpool.flow

import app.carpool.model.PlaceSuggestion
import kotlinx.coroutines.flow.Flow

interface PlacePredictionRepository {
    fun fetchPlacePredictions(input: String): Flow<PlacePredictionResult>
    sealed interface PlacePredictionResult {
        data object Loading : PlacePredictionResult
        data class Success(val predictions: List<PlaceSuggestion>) : PlacePredictionResult
        data object Error : PlacePredictionResult
        data object InvalidAuthToken : PlacePredictionResult
    }
}
