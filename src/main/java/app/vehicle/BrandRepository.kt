/*
 * Declares brand lookup for the vehicle flow: matching brands arrive as a Flow for the given
 * input, and a chosen brand id resolves to the next flow step.
 */
package app.vehicle

import kotlinx.coroutines.flow.Flow
import vehicle.VehicleBrand
import vehicle.VehicleFlowStep

interface BrandRepository {

    fun observeBrands(input: String): Flow<BrandsResult>

    suspend fun getBrand(id: String): DetailResult

    /**
     * Both result types use the same three outcomes: success, invalid token and a generic error
     * with no detail.
     */
    sealed interface BrandsResult {
        data class Success(val brands: List<VehicleBrand>) : BrandsResult
        data object InvalidAuthToken : BrandsResult
        data object Error : BrandsResult
    }

    sealed interface DetailResult {
        data class Success(val nextStep: VehicleFlowStep) : DetailResult
        data object InvalidAuthToken : DetailResult
        data object Error : DetailResult
    }
}
