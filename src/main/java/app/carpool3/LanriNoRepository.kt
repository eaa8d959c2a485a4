/*
 * Declares operations on a LanriNo identified by a string id. A flow reports which trip-screen
 * actions are available. Suspending calls change the departure time or carpool role, or cancel,
 * delete, start or finish it. Every change returns the same result type.
 */
package app.carpool3

import app.carpool2.CarpoolRole
import app.planning2.TripScreenAction
import java.time.OffsetTime
import kotlinx.coroutines.flow.Flow

interface LanriNoRepository {

    fun observeLanriNoActions(lanriNoId: String): Flow<LanriNoActionsState>

    suspend fun updateDepartureTime(lanriNoId: String, newDepartureTime: OffsetTime): LanriNoResult

    suspend fun updateCarpoolRole(lanriNoId: String, newRole: CarpoolRole): LanriNoResult

    suspend fun cancelLanriNo(lanriNoId: String): LanriNoResult

    suspend fun deleteLanriNo(lanriNoId: String): LanriNoResult

    suspend fun startLanriNo(lanriNoId: String): LanriNoResult

    suspend fun finishLanriNo(lanriNoId: String): LanriNoResult

    /**
     * Unlike the result type, this state has no loading case.
     */
    sealed interface LanriNoActionsState {
        data class Success(
            val lanriNoActions: List<TripScreenAction>,
        ) : LanriNoActionsState

        data object Error : LanriNoActionsState

        data object InvalidAuthToken : LanriNoActionsState
    }

    sealed interface LanriNoResult {
        data object Success : LanriNoResult

        /**
         * Both fields default to null, so an error can be reported with no details.
         */
        data class Error(
            val errorMessage: String? = null,
            val trackingTag: String? = null,
        ) : LanriNoResult

        data object InvalidAuthToken : LanriNoResult
    }
}
