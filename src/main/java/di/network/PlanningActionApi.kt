/*
 * Declares the Retrofit endpoints for planning actions: a GET for home actions and a POST whose
 * body is a GetLanriNoActionRequest. Both return RxJava Observables, which callers wrap into
 * Singles.
 */
package di.network

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Body
import com.syleto.squirrel.android.planning.presentation.actions.api.GetPlanningActionResponse
import com.syleto.squirrel.android.planning.presentation.actions.api.GetLanriNoActionRequest
import com.syleto.squirrel.android.planning.presentation.actions.api.GetLanriNoActionResponse
import io.reactivex.Observable

interface PlanningActionApi {

    @GET("2/user/home/actions")
    fun getPlanningActions(): Observable<GetPlanningActionResponse>

    @POST("1/trip_instance/actions")
    fun getLanriNoActions(@Body request: GetLanriNoActionRequest): Observable<GetLanriNoActionResponse>

}
