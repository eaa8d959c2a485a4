package di.network

import com.syleto.baseapp.data.Provider
import com.syleto.squirrel.android.planning.presentation.actions.api.GetPlanningActionResponse
import com.syleto.squirrel.android.planning.presentation.actions.api.GetLanriNoActionResponse
import io.reactivex.Single

/**
 * Provider used to get planning and trip instance actions
 */
interface PlanningActionProvider : Provider {
    /**
     * Call trip instance action API to get list of actions for the given trip instances
     */
    fun fetchLanriNoActions(lanriNoIds: List<String>): Single<GetLanriNoActionResponse>
    /**
     * Returns the user's planning actions, not tied to any trip instance.
     */
    fun fetchPlanningActions(): Single<GetPlanningActionResponse>
}
