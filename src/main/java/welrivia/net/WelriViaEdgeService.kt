package welrivia.net

import retrofit2.http.Body
import retrofit2.http.POST
import com.syleto.squirrel.base.data.net.api.BasicResponseResult
import com.syleto.squirrel.common.welrivia.model.WelriVia
import io.reactivex.Single

/**
 * Edge service to send intended trip for a given user
 */
interface WelriViaEdgeService {

    /**
     * Sends an user's trip intent to the backend
     * @param welriVia intended trip informations
     */
    @POST("/1/event/trip_intent")
    fun postWelriVia(@Body welriVia: WelriVia): Single<BasicResponseResult>
}
