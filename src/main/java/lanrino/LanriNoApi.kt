package lanrino

import com.syleto.squirrel.common.net.api.RemoteConfirmTripRequestsResponse
import com.syleto.squirrelv2.provider.net.triprequest.data.ConfirmTripRequests
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit service for trip instance endpoints. Each call emits the parsed response body.
 */
interface LanriNoApi {
    /**
     * The trip instance sends the listed requests, in its role (driving or not).
     */
    @POST("1/trip_instance/{id}/confirm_requests")
    fun confirmTripRequests(
        @Path("id") lanriNoId: String,
        @Query("driving") isDriving: Boolean,
        @Body body: ConfirmTripRequests
    ): Observable<RemoteConfirmTripRequestsResponse>
}
