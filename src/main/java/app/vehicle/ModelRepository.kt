/*
 * Declares model lookup for the vehicle flow: models matching the input arrive as a Flow, and a
 * chosen model id resolves to the next flow step.
 */
package app.vehicle

import kotlinx.coroutines.flow.Flow
import vehicle.VehicleFlowStep
import vehicle.VehicleModel

interface ModelRepository {

    fun observeModels(input: String): Flow<ModelsResult>

    suspend fun getModel(id: String): ModelDetailResult

    sealed interface ModelsResult {
        data class Success(val models: List<VehicleModel>) : ModelsResult
        data object InvalidAuthToken : ModelsResult
        data object Error : ModelsResult
    }

    /**
     * The outcomes are success, invalid token and a generic error, the same three shapes as the
     * brand and color results.
     */
    sealed interface ModelDetailResult {
        data class Success(val nextStep: VehicleFlowStep) : ModelDetailResult
        data object InvalidAuthToken : ModelDetailResult
        data object Error : ModelDetailResult
    }
}
