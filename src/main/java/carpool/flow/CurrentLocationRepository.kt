/*
 * Declares a location source whose Flow reports either a latitude/longitude pair or a single
 * Failure value.
 */
package carpool.flow

import kotlinx.coroutines.flow.Flow

interface CurrentLocationRepository {
    fun fetchCurrentLocation(): Flow<CurrentLocationResult>
    sealed interface CurrentLocationResult {
        data class Success(val latitude: Double, val longitude: Double) : CurrentLocationResult
        data object Failure : CurrentLocationResult
    }
}
