/*
 * Declares a flow of location-tracking explanation content whose results report an invalid auth
 * token apart from other errors.
 */
package carpool2

import app.content2.LocationTrackingExplanation
import kotlinx.coroutines.flow.Flow

interface ContentRepository {
    fun observeContent(): Flow<Result>

    sealed interface Result {
        data object InvalidAuthToken : Result
        data class Success(val content: LocationTrackingExplanation) : Result
        data object Error : Result
    }
}
