package welrivia.net

import com.syleto.baseapp.data.Provider
import com.syleto.squirrel.base.data.net.api.BasicResponseResult
import com.syleto.squirrel.common.welrivia.model.WelriVia
import io.reactivex.Single

/**
 * Network provider to send trip intents
 */
interface WelriViaProvider : Provider {

    /**
     * Sends trip intent informations
     * @param welriVia The trip intent
     * @return Single of the backend response
     */
    fun postWelriVia(welriVia: WelriVia): Single<BasicResponseResult>
}
