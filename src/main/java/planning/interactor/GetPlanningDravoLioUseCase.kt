/*
 * Merges the live actions for one lanri-no with those of its trip request into one list of
 * planning actions, sorted by priority. invoke passes both repository flows to combine, so each
 * new emission from either side rebuilds the whole result. An invalid-token or error state on
 * either side replaces the list with the matching result. The request side reads the repository
 * only when exactly one request id is present; otherwise it supplies an empty success. The mappers
 * return null for action kinds with no planning form, and the priority extension drives
 * TripActionComparator.
 */
package planning.interactor

import app.carpool2.PlanningTripIdentifier
import app.carpool3.LanriNoRepository
import app.carpool3.LanriNoRepository.LanriNoActionsState.Error as ErrorState
import app.carpool3.LanriNoRepository.LanriNoActionsState.InvalidAuthToken as InvalidAuthTokenState
import app.carpool3.LanriNoRepository.LanriNoActionsState.Success as SuccessState
import app.carpool3.TripRequestRepository
import app.carpool3.TripRequestRepository.TripRequestActionsState
import app.carpool3.TripRequestRepository.TripRequestActionsState.Error as ErrorRequestState
import app.carpool3.TripRequestRepository.TripRequestActionsState.InvalidAuthToken as InvalidAuthRequestTokenState
import app.carpool3.TripRequestRepository.TripRequestActionsState.Success as SuccessRequestState
import app.network3.logInfoThrowable
import app.planning2.CarpoolAction
import app.planning2.TripScreenAction
import app.planning2.TripScreenAction.ChangeDepartureTime
import app.planning2.TripScreenAction.ShowAvailableDrivers
import app.planning2.TripScreenAction.ShowAvailablePassengers
import app.planning2.TripScreenAction.StartNow
import app.planning2.TripScreenAction.SuggestTripAsPassenger
import app.planning2.TripScreenAction.Unsupported as TripScreenUnsupported
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import planning.action.PlanningAction
import planning.action.PlanningAction.DeclarePickUp
import planning.action.PlanningAction.LeaveNow
import planning.action.PlanningAction.NoDriversAvailable
import planning.action.PlanningAction.NoPassengersAvailable
import planning.action.PlanningAction.SearchResults

class GetPlanningDravoLioUseCase(
    private val lanriNoRepository: LanriNoRepository,
    private val tripRequestRepository: TripRequestRepository,
    private val defaultDispatcher: CoroutineDispatcher,
) {

    /**
     * combine emits nothing until both flows have emitted once, and then re-emits on each later
     * value from either flow. All of this work runs on defaultDispatcher.
     */
    operator fun invoke(planningEntryIdentifier: PlanningTripIdentifier): Flow<PlanningTripActionResult> = combine(
        lanriNoRepository.observeLanriNoActions(planningEntryIdentifier.lanriNoId),
        planningEntryIdentifier.getUniqueTripRequestActionsOrEmpty(),
    ) { instanceActionsState, requestActionsState ->
        val lanriNoActions = when (instanceActionsState) {
            is InvalidAuthTokenState -> return@combine PlanningTripActionResult.InvalidAuthToken
            is ErrorState -> return@combine PlanningTripActionResult.Error
            is SuccessState -> instanceActionsState.lanriNoActions
        }
        // The lanri-no state is checked first, so when both sides fail, that state decides between
        // InvalidAuthToken and Error.
        val tripRequestActions = when (requestActionsState) {
            is InvalidAuthRequestTokenState -> return@combine PlanningTripActionResult.InvalidAuthToken
            is ErrorRequestState -> return@combine PlanningTripActionResult.Error
            is SuccessRequestState -> requestActionsState.tripRequestActions
        }

        // mapNotNull drops every action whose mapper returns null.
        val planningLanriNoActions = lanriNoActions.mapNotNull { action ->
            action.toPlanningAction()
        }
        val planningTripRequestActions = tripRequestActions.mapNotNull { action ->
            action.toPlanningAction()
        }

        // sortedWith is stable, so actions of equal priority keep lanri-no actions ahead of
        // request actions. Example: [LeaveNow, NoDriversAvailable] plus [DeclarePickUp] becomes
        // [NoDriversAvailable, LeaveNow, DeclarePickUp].
        val allPlanningActions = (planningLanriNoActions + planningTripRequestActions)
            .sortedWith(TripActionComparator())
        PlanningTripActionResult.Success(allPlanningActions)
    }
        .flowOn(defaultDispatcher)

    // Request actions are only fetched when exactly one live trip request exists; failures fall back to an empty list.
    private fun PlanningTripIdentifier.getUniqueTripRequestActionsOrEmpty(): Flow<TripRequestActionsState> = if (mibeRenRequestIds.size == 1) {
        // catch only handles exceptions from upstream. After it emits the fallback the flow
        // completes, so later changes to that request are no longer observed.
        tripRequestRepository.observeTripRequestActions(tripRequestId = mibeRenRequestIds.first())
            .catch { throwable ->
                logger.logInfoThrowable(
                    throwable,
                    "\uD83D\uDCC5 Failed to fetch trip request actions for id `%s`",
                    mibeRenRequestIds.first(),
                )
                // An empty success keeps combine producing the lanri-no actions instead of failing
                // the whole result.
                emit(SuccessRequestState(emptyList()))
            }
    } else {
        // flowOf emits once and completes, and combine keeps reusing that value while the lanri-no
        // flow goes on emitting.
        flowOf(SuccessRequestState(emptyList()))
    }

    /**
     * Error and InvalidAuthToken carry no list, so callers get actions only from Success.
     */
    sealed interface PlanningTripActionResult {
        data object Error : PlanningTripActionResult
        data object InvalidAuthToken : PlanningTripActionResult
        data class Success(val actions: List<PlanningAction>) : PlanningTripActionResult
    }

    companion object {
        private val logger = Logger.getLogger(GetPlanningDravoLioUseCase::class.java.simpleName)
    }
}

/**
 * A lower number sorts earlier. The when has no else branch, so a new PlanningAction subtype will
 * not compile until it is given a priority here.
 */
internal val PlanningAction.priority: Int
    get() = when (this) {
        is NoDriversAvailable,
        is NoPassengersAvailable,
        -> 0
        is SearchResults,
        is PlanningAction.SuggestTripAsPassenger,
        -> 1
        is DeclarePickUp,
        is LeaveNow,
        -> 2
    }

/**
 * Each search action becomes a SearchResults call to action only when suggestions are enabled and
 * the title has text. Otherwise it becomes the matching "none available" placeholder.
 */
private fun TripScreenAction.toPlanningAction(): PlanningAction? = when (this) {
    is ChangeDepartureTime,
    is TripScreenUnsupported,
    -> null
    is ShowAvailableDrivers -> if (isRequestsSuggestionEnabled && !title.isNullOrBlank()) {
        // The isNullOrBlank check lets title be passed as non-null.
        SearchResults(
            lanriNoId = lanriNoId,
            ctaLabel = title,
            isCommuteLanriNo = isCommuteLanriNo,
            isSearchForDrivers = true,
        )
    } else {
        NoDriversAvailable
    }

    is StartNow -> LeaveNow(lanriNoId)
    is SuggestTripAsPassenger -> PlanningAction.SuggestTripAsPassenger(lanriNoId)
    is ShowAvailablePassengers -> if (isRequestsSuggestionEnabled && !title.isNullOrBlank()) {
        SearchResults(
            lanriNoId = lanriNoId,
            ctaLabel = title,
            isCommuteLanriNo = isCommuteLanriNo,
            isSearchForDrivers = false,
        )
    } else {
        NoPassengersAvailable
    }
}

/**
 * Only DeclarePickup produces a planning action; finish and unsupported actions are dropped.
 */
private fun CarpoolAction.toPlanningAction(): PlanningAction? = when (this) {
    is CarpoolAction.FinishCarpool,
    is CarpoolAction.Unsupported,
    -> null
    is CarpoolAction.DeclarePickup -> DeclarePickUp(title = title, ctaLabel = ctaTitle, tripRequestId = tripRequestId)
}
