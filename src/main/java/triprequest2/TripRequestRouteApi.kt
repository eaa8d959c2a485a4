/*
 * Internal Retrofit endpoint that loads a trip request's route from the /1/route path rather than
 * /request.
 */
package triprequest2

import retrofit2.http.GET
import retrofit2.http.Path

internal interface TripRequestRouteApi {

    @GET("/1/route/request/{request_uuid}")
    suspend fun getTripRequestRoute(
            @Path("request_uuid") tripRequestUuid: String
    ): RemoteTripRequestRoute
}
