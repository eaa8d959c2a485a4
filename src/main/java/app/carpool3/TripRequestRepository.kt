/*
 * Declares a flow of the carpool actions available for one trip request, emitted as a success with
 * a list, an error, or an invalid auth token.
 */
package app.carpool3

import app.planning2.CarpoolAction
import kotlinx.coroutines.flow.Flow

interface TripRequestRepository {

    fun observeTripRequestActions(tripRequestId: String): Flow<TripRequestActionsState>

    sealed interface TripRequestActionsState {
        data class Success(
            val tripRequestActions: List<CarpoolAction>,
        ) : TripRequestActionsState

        data object Error : TripRequestActionsState

        data object InvalidAuthToken : TripRequestActionsState
    }
}
