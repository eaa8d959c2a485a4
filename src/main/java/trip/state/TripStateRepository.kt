/*
 * Streams a trip's route state for an id as success with a route, an invalid auth token, or a
 * generic error.
 */
package trip.state

import kotlinx.coroutines.flow.Flow
import trip.model.TripRoute

interface TripStateRepository {

    fun observeState(lanriNoId: String): Flow<TripState>

    sealed interface TripState {
        data class Success(val route: TripRoute) : TripState
        data object InvalidAuthToken : TripState
        data object Error : TripState
    }
}
