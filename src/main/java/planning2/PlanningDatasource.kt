/*
 * Provides the planning as a flow of results built from an in-memory cache and a remote fetch.
 * Each collection first replays any cached planning, then fetches remotely and writes a success
 * into the cache before following the cache. Later cache writes therefore also reach collectors,
 * while failed fetches are emitted as results of their own.
 */
package planning2

import app.planning.remote.PlanningApi
import app.planning2.PlanningData
import carpool.mapping2.ResponseMapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import networking.CallAuthenticatedApi
import networking.CallAuthenticatedApi.ApiResult

internal class PlanningDatasource(
    private val planningApi: PlanningApi,
    private val planningInMemoryCache: PlanningInMemoryCache,
    private val callAuthenticatedApi: CallAuthenticatedApi,
    private val remotePlanningResponseMapper: ResponseMapper,
    private val defaultDispatcher: CoroutineDispatcher
) {
    /**
     * Maps each authenticated call outcome one to one onto a PlanningResult; only a success passes
     * through the response mapper.
     */
    private suspend fun fetchRemotePlanning(): PlanningResult = when (val apiResult = callAuthenticatedApi {
        planningApi.fetchPlanning(it.defaultHeaders, it.authorizationHeaderValue)
    }) {
        is ApiResult.Success -> PlanningResult.Success(
            remotePlanningResponseMapper.toDomain(apiResult.response)
        )
        is ApiResult.Error -> PlanningResult.Error
        is ApiResult.InvalidAuthToken -> PlanningResult.InvalidAuthToken
    }

    /**
     * Upstream work, including the fetch in onStart, runs on defaultDispatcher.
     * distinctUntilChanged runs in the collector's context and drops a Success equal to the one
     * just emitted, such as the cache replaying a planning that onStart already sent.
     */
    fun getPlanning(): Flow<PlanningResult> = planningInMemoryCache.getState()
        .filterNotNull()
        .map<PlanningData, PlanningResult> { PlanningResult.Success(it) }
        .onStart {
            // Emit the cached planning first, then refresh it; a successful refresh
            // reaches collectors through the cache, failures are emitted directly.
            val cachedValue = planningInMemoryCache.getState().value
            if (cachedValue != null) {
                emit(PlanningResult.Success(cachedValue))
            }

            fetchRemotePlanning().also { state ->
                if (state is PlanningResult.Success) {
                    planningInMemoryCache.setEntry(state.planning)
                } else {
                    // With cached planning A and a failed fetch, collectors see Success(A), then
                    // the failure, then Success(A) again once the cache is collected.
                    emit(state)
                }
            }
        }
        .flowOn(defaultDispatcher)
        .distinctUntilChanged()

    sealed interface PlanningResult {
        data class Success(val planning: PlanningData) : PlanningResult

        data object Error : PlanningResult

        data object InvalidAuthToken : PlanningResult
    }
}
