package app.planning.remote

import Us.f_2
import Us.i_2
import Us.j_2

/**
 * Callers pass the default headers and the authorization value separately on every fetch.
 */
internal interface PlanningApi {
    @f_2("/1/planning")
    suspend fun fetchPlanning(
        @j_2 defaultHeaders: Map<String, String>,
        @i_2("Authorization") authorizationHeader: String
    ): RemotePlanningResponse
}
