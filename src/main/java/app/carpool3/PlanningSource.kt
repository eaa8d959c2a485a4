/*
 * Streams planning data as results that separate success from a generic error and an invalid auth
 * token.
 */
package app.carpool3

import app.planning2.PlanningData
import kotlinx.coroutines.flow.Flow

interface PlanningSource {

    sealed interface PlanningResult {
        data class Success(val planning: PlanningData) : PlanningResult

        data object Error : PlanningResult

        data object InvalidAuthToken : PlanningResult
    }

    fun observePlanning(): Flow<PlanningResult>
}
