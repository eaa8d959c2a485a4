/*
 * Declares color selection for the vehicle flow: available colors arrive as a Flow that takes no
 * input, and picking one yields the next flow step.
 */
package app.vehicle

import kotlinx.coroutines.flow.Flow
import vehicle.VehicleColor
import vehicle.VehicleFlowStep

interface ColorRepository {

    fun observeColors(): Flow<ColorsResult>

    /**
     * A color is chosen by its hex code, while brands and models are chosen by id.
     */
    suspend fun getColor(hexCode: String): ColorDetailResult

    sealed interface ColorsResult {
        data class Success(val colors: List<VehicleColor>) : ColorsResult
        data object InvalidAuthToken : ColorsResult
        data object Error : ColorsResult
    }

    sealed interface ColorDetailResult {
        data class Success(val nextStep: VehicleFlowStep) : ColorDetailResult
        data object InvalidAuthToken : ColorDetailResult
        data object Error : ColorDetailResult
    }
}
