package history

import com.syleto.squirrel.common.net.api.GetTripInstancesResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit service of the carpool history: one page of the user's past trip instances as driver or as passenger,
 * the newest first, before the cursor [until] (the departure timestamp of the last instance of the page before).
 */
interface HistoryService {
    @GET("1/trip_instance/history/driver")
    fun getDriverHistory(@Query("until") until: Int?): Single<GetTripInstancesResponse>

    @GET("1/trip_instance/history/passenger")
    fun getPassengerHistory(@Query("until") until: Int?): Single<GetTripInstancesResponse>
}
