/*
 * Retrofit declarations for route endpoints: suggesting and saving routes for a trip identified by
 * its UUID in the path, and suggesting routes between two place ids sent as query parameters. The
 * paths have no leading slash, so Retrofit resolves them relative to the base URL's path. Each
 * returns an Observable that RouteRepository wraps into a Single.
 */
package route

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.Query
import com.syleto.squirrel.base.data.net.api.BasicResponseResult
import com.syleto.squirrel.chooseroute.api.GetRoutesResponse
import com.syleto.squirrel.chooseroute.api.SetRoutesRequest
import com.syleto.squirrel.chooseroute.api.SuggestRoutesResponse
import io.reactivex.Observable

interface RouteEdgeService {

    @GET("1/trip/{tripUuid}/route/suggest")
    fun suggestTripRoutes(@Path("tripUuid") tripUuid: String): Observable<GetRoutesResponse>

    @POST("1/trip/{tripUuid}/route")
    fun saveTripRoutes(
        @Path("tripUuid") tripUuid: String,
        @Body setRoutesRequest: SetRoutesRequest
    ): Observable<BasicResponseResult>

    @GET("1/route/suggest")
    fun suggestRoutes(
        @Query("departure_place_id") departurePlaceId: String,
        @Query("arrival_place_id") arrivalPlaceId: String
    ): Observable<SuggestRoutesResponse>
}
