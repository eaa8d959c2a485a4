/*
 * Retrofit interface for one-shot trip instances. One POST changes the departure time of an
 * existing instance, and the other creates a new one. Each call returns an Observable of the
 * parsed response.
 */
package app.oneshot.data

import com.syleto.squirrel.json.triprequest.TripRequestListResponse
import com.syleto.squirrelv2.provider.net.oneshot.data.OneShotChangeTime
import com.syleto.squirrelv2.provider.net.oneshot.data.OneShotCreationRequestJSon
import com.syleto.squirrelv2.provider.net.oneshot.data.OneShotCreationResponseJSon
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Path
import retrofit2.http.POST

interface OneShotEdgeService {
    @POST("/1/trip_instance/one_shot/{id}/modify")
    fun modifyDepartureTime(
            @Path("id") lanriNoId: String,
            @Body oneShotChangeTime: OneShotChangeTime
    ): Observable<TripRequestListResponse>

    @POST("/1/trip_instance/one_shot")
    fun createOneShot(
            @Body oneShotRequest: OneShotCreationRequestJSon
    ): Observable<OneShotCreationResponseJSon>
}
