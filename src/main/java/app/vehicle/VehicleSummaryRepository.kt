/*
 * Declares the final summary step: the summary data arrives as a Flow, and two suspend calls set
 * the company-vehicle flag and submit the summary.
 */
package app.vehicle

import kotlinx.coroutines.flow.Flow
import vehicle.VehicleSummary

interface VehicleSummaryRepository {

    fun get(): Flow<SummaryDataResult>

    sealed interface SummaryDataResult {
        data class Success(val summary: VehicleSummary) : SummaryDataResult
        data object InvalidAuthToken : SummaryDataResult
        data object Error : SummaryDataResult
    }

    suspend fun setCompanyVehicle(isCompanyVehicle: Boolean): SummaryResult

    suspend fun submitSummary(): SummaryResult

    /**
     * This result is shared by setCompanyVehicle and submitSummary, and its Success carries no
     * data.
     */
    sealed interface SummaryResult {
        data object Success : SummaryResult
        data object InvalidAuthToken : SummaryResult
        data object Error : SummaryResult
    }
}
