/*
 * Sends trip intents over the network by delegating to the edge service held by BasePresenter.
 * Each call is wrapped in the inherited callWithRetry, and the scheduler hook is overridden to
 * return Schedulers.io().
 */
package welrivia.net

import app.network.error.BasePresenter
import com.syleto.squirrel.base.data.net.api.BasicResponseResult
import com.syleto.squirrel.common.welrivia.model.WelriVia
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import session.UserTokenRepository

class WelriViaNetProvider(
    userTokenNetProvider: UserTokenRepository,
    edgeService: WelriViaEdgeService
) : BasePresenter<WelriViaEdgeService>(
    userTokenNetProvider,
    edgeService
),
    WelriViaProvider {

    override fun scheduler(): Scheduler = Schedulers.io()

    override fun postWelriVia(welriVia: WelriVia): Single<BasicResponseResult> =
        callWithRetry(
            service.postWelriVia(welriVia)
        )
}
