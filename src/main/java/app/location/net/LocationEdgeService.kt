/*
 * Declares the two location endpoints for Retrofit, each returning an Observable that
 * LocationEdgeClient wraps.
 */
package app.location.net

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.POST
import com.syleto.squirrel.base.data.net.api.BasicResponseResult
import com.syleto.squirrel.base.live.net.api.LastLocationResponse
import com.syleto.squirrel.base.live.net.api.RecordLocationRequest
import io.reactivex.Observable

interface LocationEdgeService {

    /**
     * Sends the whole request object as the request body.
     */
    @POST("/1/user/location")
    fun recordLocation(
        @Body recordLocationRequest: RecordLocationRequest
    ): Observable<BasicResponseResult>

    /**
     * The requestUuid argument fills the {requestUuid} segment of the path.
     */
    @GET("/1/request/{requestUuid}/corider_location")
    fun getCoriderLocation(
        @Path(value = "requestUuid") requestUuid: String
    ): Observable<LastLocationResponse>
}
