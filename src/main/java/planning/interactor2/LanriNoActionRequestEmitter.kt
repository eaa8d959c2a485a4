/*
 * Loads planning actions for each LanriNo on demand and streams them to a collector. startLoading
 * records a Loading entry in requestStates and emits it into actionRequests; getLanriNoActions
 * turns each emitted request into a live action stream and stores each result as a Success under
 * the LanriNo id. A new collection first emits all cached Success actions in one list and drops
 * Loading entries. The map is shared between the loading calls and the collector.
 */
package planning.interactor2

import app.carpool3.TripRequestRepository
import app.planning2.CarpoolAction
import com.syleto.squirrel.android.planning.presentation.actions.model.DeclarePickupAction
import com.syleto.squirrel.android.planning.presentation.actions.model.FinishCarpoolAction
import com.syleto.squirrel.android.planning.presentation.actions.model.LanriNoAction
import com.syleto.squirrel.common.model.LanriNo
import com.syleto.squirrel.common.model.TripRequest
import di.network.PlanningActionProviderManager
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.rx2.asFlow

class LanriNoActionRequestEmitter constructor(
    private val planningActionsProviderManager: PlanningActionProviderManager,
    private val tripRequestRepository: TripRequestRepository,
    private val ioDispatcher: CoroutineDispatcher,
    private val defaultDispatcher: CoroutineDispatcher
) {
    private sealed class RequestState {
        data class Loading(
            val requestUuid: UUID,
            val lanriNoId: String,
            val tripRequests: List<TripRequest>
        ) : RequestState()

        data class Success(val actions: List<LanriNoAction>) : RequestState()
    }

    /**
     * No replay or buffer is configured, so an emit made while nothing collects reaches no one.
     */
    private val actionRequests = MutableSharedFlow<RequestState.Loading>()
    /**
     * Keyed by LanriNo id; holds Loading until the first actions arrive, then the latest Success
     * for that id.
     */
    private val requestStates = ConcurrentHashMap<String, RequestState>()

    /**
     * Keeps only the LanriNoAction entries of the fetched list and drops any other type.
     */
    private fun observeLanriNoActions(lanriNoId: String) =
        planningActionsProviderManager.fetchLanriNoActions(lanriNoId)
            .toObservable()
            .asFlow()
            .map { actions -> actions.filterIsInstance<LanriNoAction>() }

    private fun fetchLanriNoAndTripRequestActions(
        lanriNoId: String,
        tripRequest: TripRequest
    ): Flow<List<LanriNoAction>> {
        val tripRequestActions =
            tripRequestRepository.observeTripRequestActions(tripRequest.uuid)

        val lanriNoAction = observeLanriNoActions(lanriNoId)

        // combine emits only after both sources have produced a value, then again whenever either
        // one changes.
        return combine(tripRequestActions, lanriNoAction) { tripRequestState, lanriNoActions ->
            when (tripRequestState) {
                // On error or an invalid token the trip request side is ignored and only the
                // LanriNo actions are used.
                TripRequestRepository.TripRequestActionsState.ErrorState,
                TripRequestRepository.TripRequestActionsState.InvalidAuthTokenState -> lanriNoActions
                is TripRequestRepository.TripRequestActionsState.SuccessState -> {
                    val mappedTripRequestActions =
                        tripRequestState.tripRequestActions.mapNotNull { it.mapToAction(lanriNoId, tripRequest) }
                    // Example: if every trip request action is CarpoolUnsupported, the mapped list
                    // is empty and the LanriNo actions are returned instead.
                    mappedTripRequestActions.ifEmpty { lanriNoActions }
                }
            }
        }
    }

    /**
     * Only a Success whose actions include a DeclarePickupAction counts; a Loading state gives
     * false.
     */
    private fun RequestState.hasPickupAction(): Boolean =
        (this as? RequestState.Success)?.actions?.any { it is DeclarePickupAction } ?: false

    private fun CarpoolAction.mapToAction(
        lanriNoId: String,
        tripRequest: TripRequest
    ): LanriNoAction? {
        return when (this) {
            // Returning null here lets mapNotNull drop unsupported actions.
            CarpoolAction.CarpoolUnsupported -> null
            is CarpoolAction.DeclarePickup -> DeclarePickupAction(
                lanriNoId,
                tripRequest = tripRequest,
                title = this.title,
                buttonTitle = this.ctaTitle
            )
            is CarpoolAction.FinishCarpool -> FinishCarpoolAction(
                lanriNoId,
                tripRequest = tripRequest
            )
        }
    }

    fun getLanriNoActions(): Flow<List<LanriNoAction>> {
        val individuallyLoadedInstanceActions =
            actionRequests
                .flatMapMerge { request ->
                    val lanriNoActions = when {
                        // Trip request actions are combined in only with exactly one trip request;
                        // with zero or several, only the LanriNo actions are observed.
                        request.tripRequests.size == 1 -> fetchLanriNoAndTripRequestActions(
                            request.lanriNoId,
                            request.tripRequests.q0()
                        )
                        else -> observeLanriNoActions(request.lanriNoId)
                    }
                    // Pairs each list with its request so the step below knows which id to store
                    // it under.
                    lanriNoActions
                        .map { request to it }
                }
                .flowOn(ioDispatcher)
                .map { (request, actions) ->
                    val updatedState = RequestState.Success(actions)
                    // Replaces the Loading entry; each list emitted here holds one LanriNo's
                    // actions, not all of them.
                    requestStates[request.lanriNoId] = updatedState
                    actions
                }

        return individuallyLoadedInstanceActions
            .onStart {
                // Runs on every new collection, before any request is processed, to replay cached
                // results.
                val actions = mutableListOf<LanriNoAction>()
                val consumedMap = mutableListOf<String>()
                requestStates.forEach { (tripId, state) ->
                    when (state) {
                        is RequestState.Success -> actions.addAll(state.actions)
                        is RequestState.Loading -> consumedMap.add(tripId)
                    }
                }
                // Removes Loading entries after the loop, so a request emitted with no collector
                // can be started again.
                consumedMap.forEach {
                    requestStates.remove(it)
                }
                emit(actions)
            }
            .flowOn(defaultDispatcher)
    }

    suspend fun refreshLanriNo(lanriNo: LanriNo) {
        // Clearing the entry first lets startLoading pass its guard and reload.
        requestStates.remove(lanriNo.id)
        startLoading(lanriNo)
    }

    suspend fun startLoading(lanriNo: LanriNo) {
        // If the instance is already loading or we already have a success status without
        // the dynamic action we don't need to start the loading process.
        requestStates[lanriNo.id]?.let {
            // A Loading entry or a Success without a pickup action stops here; only a Success with
            // a DeclarePickupAction is reloaded.
            if (!it.hasPickupAction()) return
        }

        RequestState.Loading(UUID.randomUUID(), lanriNo.id, lanriNo.requests)
            .also { requestStates[lanriNo.id] = it }
            .also { actionRequests.emit(it) }
    }
}
