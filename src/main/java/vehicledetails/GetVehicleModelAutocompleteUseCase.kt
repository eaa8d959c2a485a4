/*
 * Mirrors the brand use case for vehicle models: each ModelsResult from the repository's stream
 * for the input becomes a Result, with an empty list reported as Empty. flowOn shifts upstream
 * work to the injected dispatcher, and the collector's own context is unchanged.
 */
package vehicledetails

import app.vehicle.ModelRepository
import app.vehicle.ModelRepository.ModelsResult
import vehicle.VehicleModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class GetVehicleModelAutocompleteUseCase(
    private val repository: ModelRepository,
    private val defaultDispatcher: CoroutineDispatcher
){

    operator fun invoke(input: String): Flow<Result> =
        repository.observeModels(input)
        .map { modelsResult ->
            when (modelsResult) {
                is ModelsResult.Success -> {
                    // An empty list becomes Empty, so Success is only built with at least one
                    // model.
                    if (modelsResult.models.isEmpty())
                        Result.Empty
                    else
                        Result.Success(modelsResult.models)
                }
                is ModelRepository.ModelsResult.Error -> Result.Error
                is ModelRepository.ModelsResult.InvalidAuthToken -> Result.InvalidAuthToken
            }
        }.flowOn(defaultDispatcher)

    sealed interface Result {
        data object Empty: Result
        data class Success(val models: List<VehicleModel>): Result
        data object Error: Result
        data object InvalidAuthToken: Result
    }
}
