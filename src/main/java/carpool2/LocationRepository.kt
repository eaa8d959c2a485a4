/*
 * Declares location flows, one of them at an interval the caller gives. Each success carries
 * coordinates, accuracy and whether the fix is flagged as mock.
 */
package carpool2

import kotlinx.coroutines.flow.Flow

interface LocationRepository {
    fun observeLocation(): Flow<Result>

    fun observeLocationAtInterval(interval: Long): Flow<Result>

    sealed interface Result {
        data class Success(val latitude: Double, val longitude: Double, val accuracy: Float, val isMock: Boolean) : Result
        data object Failure : Result
    }
}
