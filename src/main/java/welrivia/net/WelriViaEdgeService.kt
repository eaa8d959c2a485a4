package welrivia.net

import Us.a_2
import Us.o_2
import com.syleto.squirrel.base.data.net.api.BasicResponseResult
import com.syleto.squirrel.common.welrivia.model.WelriVia
import io.reactivex.w_2

/**
 * Edge service to send intended trip for a given user
 */
interface WelriViaEdgeService {

    /**
     * Sends an user's trip intent to the backend
     * @param welriVia intended trip informations
     */
    @o_2("/1/event/trip_intent")
    fun postWelriVia(@a_2 welriVia: WelriVia): w_2<BasicResponseResult>
}
