package di.network

import com.syleto.baseapp.data.ProviderManager
import com.syleto.squirrel.android.planning.presentation.actions.api.GetPlanningActionResponse
import com.syleto.squirrel.android.planning.presentation.actions.api.GetLanriNoActionResponse
import com.syleto.squirrel.base.item.model.Action
import io.reactivex.Single
import javax.inject.Provider

/**
 * The providers list is handed unchanged to ProviderManager.
 */
class PlanningActionProviderManager(
    providers: List<Provider<out PlanningActionProvider>>
) : ProviderManager<PlanningActionProvider>(providers) {
    fun fetchPlanningActions(): Single<GetPlanningActionResponse> {
        return call { it.fetchPlanningActions() }
    }
    fun fetchLanriNoActions(lanriNoId: String): Single<List<Action>> {
        // The single ID is wrapped in a one-element list to use the batch call. Only
        // lanriNoActions is kept from the response.
        return call { it.fetchLanriNoActions(listOf(lanriNoId))}
            .map(GetLanriNoActionResponse::lanriNoActions)
    }
}
