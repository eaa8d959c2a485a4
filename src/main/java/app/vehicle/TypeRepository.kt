/*
 * Declares motorization type handling: the available types arrive as a Flow, and either picking a
 * type or fetching the next one resolves to a flow step.
 */
package app.vehicle

import kotlinx.coroutines.flow.Flow
import vehicle.MotorizationType
import vehicle.VehicleFlowStep

interface TypeRepository {

    suspend fun selectType(selectedType: MotorizationType): TypeDetailResult

    fun observeTypes(): Flow<TypesResult>

    /**
     * Unlike selectType, this takes no chosen type, yet it returns the same TypeDetailResult.
     */
    suspend fun fetchNextType(): TypeDetailResult

    sealed interface TypesResult {
        data class Success(val types: List<MotorizationType>) : TypesResult
        data object InvalidAuthToken : TypesResult
        data object Error : TypesResult
    }

    sealed interface TypeDetailResult {
        data class Success(val nextStep: VehicleFlowStep) : TypeDetailResult
        data object InvalidAuthToken : TypeDetailResult
        data object Error : TypeDetailResult
    }
}
