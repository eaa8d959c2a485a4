package planning.repository

import app.carpool2.PlanningAction
import app.carpool3.ContentRefresher
import cache.CachedPlanningAction
import cache.PlanningActionCache
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Implementation of the [ContentRefresher] interface.
 */
class PlanningActionRepositoryImpl(
    private val planningActionCache: PlanningActionCache,
    private val defaultDispatcher: CoroutineDispatcher,
): ContentRefresher {
    override fun getPlanningAction(): Flow<PlanningAction> {
        // Because flowOn sits after map, both observing the cache and converting items run on
        // defaultDispatcher, while the collector keeps its own context.
        return planningActionCache.observe().map { it.mapToDomain() }.flowOn(defaultDispatcher)
    }

    override fun refresh() {
        planningActionCache.refresh()
    }

    private fun CachedPlanningAction.mapToDomain(): PlanningAction {
        // This when has no else branch, so a new CachedPlanningAction subtype stops compilation
        // until a branch is added here.
        return when (this) {
            is CachedPlanningAction.ProcessOneShotSearch -> this.toDomain()
            is CachedPlanningAction.ProcessOneShotSearchFromGoogleMaps -> this.toDomain()
            is CachedPlanningAction.SuggestRequestsSending -> this.toDomain()
        }
    }

    private fun CachedPlanningAction.ProcessOneShotSearch.toDomain(): PlanningAction {
        // The cached departureDateTime becomes dateTime; the other fields copy across by name.
        return PlanningAction.ProcessOneShotSearch(
            departureLocation = departureLocation,
            arrivalLocation = arrivalLocation,
            dateTime = departureDateTime,
        )
    }

    private fun CachedPlanningAction.ProcessOneShotSearchFromGoogleMaps.toDomain(): PlanningAction {
        return PlanningAction.ProcessOneShotSearchFromGoogleMaps(dropOff = dropOff, pickup = pickup)
    }

    private fun CachedPlanningAction.SuggestRequestsSending.toDomain(): PlanningAction {
        return PlanningAction.SuggestRequestsSending(
            lanriNoId = lanriNoId,
            isDriving = isDriving,
        )
    }

}
