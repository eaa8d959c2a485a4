package di.network

import app.network.error.BasePresenter
import session.UserTokenRepository
import com.syleto.squirrel.android.planning.presentation.actions.api.GetPlanningActionResponse
import com.syleto.squirrel.android.planning.presentation.actions.api.GetLanriNoActionRequest
import com.syleto.squirrel.android.planning.presentation.actions.api.GetLanriNoActionResponse
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Every call here goes through callWithRetry, which turns the Observable into a Single.
 */
internal class PlanningActionServiceImpl(
    userTokenNetProvider: UserTokenRepository,
    edgeService: PlanningActionApi
) : BasePresenter<PlanningActionApi>(userTokenNetProvider, edgeService), PlanningActionProvider {

    override fun scheduler(): Scheduler {
        // The IO pool grows as needed, which suits blocking network calls.
        return Schedulers.io()
    }

    /**
     * The whole list is sent in one request rather than one call per ID.
     */
    override fun fetchLanriNoActions(lanriNoIds: List<String>): Single<GetLanriNoActionResponse> {
        // MAKE SURE TO KEEP CALLING callWithRetry ON API CALLS AND NOT REMOVE IT FROM HERE.
        return callWithRetry(getApi().getLanriNoActions(GetLanriNoActionRequest(lanriNoIds)))
    }

    override fun fetchPlanningActions(): Single<GetPlanningActionResponse> {
        // MAKE SURE TO KEEP CALLING callWithRetry ON API CALLS AND NOT REMOVE IT FROM HERE.
        return callWithRetry(getApi().getPlanningActions())
    }
}
