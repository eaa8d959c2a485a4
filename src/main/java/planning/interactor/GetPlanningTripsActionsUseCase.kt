package planning.interactor

import app.carpool2.PlanningTripIdentifier
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.scan
import planning.action.PlanningAction

/**
 * Use case to invoke multiple [GetPlanningDravoLio] in parallel to fetch their actions.
 * Maps an invalid authentication token to a dedicated result.
 *
 * @property getPlanningDravoLioUseCase Will be used to fetch actions for each planning instance ID.
 */
class GetPlanningTripsActionsUseCase(
    private val getPlanningDravoLioUseCase: GetPlanningDravoLioUseCase,
    private val defaultDispatcher: CoroutineDispatcher,
) {

    sealed interface PlanningTripsActionsResult {

        data class Success(val actions: Map<String, List<PlanningAction>>) : PlanningTripsActionsResult

        data object InvalidAuthToken : PlanningTripsActionsResult

        data object Error : PlanningTripsActionsResult
    }

    /**
     * Get actions that should be displayed in the planning trips.
     * Emit changes until all actions have been fetched.
     * Emits [PlanningTripsActionsResult.InvalidAuthToken] as soon as we get an invalid auth token status from one
     * planning instance.
     *
     * @param planningTripIdentifiers the IDs of the planning instances, used to fetch associated actions.
     */
    operator fun invoke(
        planningTripIdentifiers: List<PlanningTripIdentifier>,
    ): Flow<PlanningTripsActionsResult> {
        // scan first emits Success with an empty map before any fetch finishes, so an empty
        // identifier list yields only that one result. Each later emission adds or replaces the
        // entry for one lanriNoId. Fetches run concurrently, so the order of entries is not
        // fixed. The first failure from any fetch cancels the others and ends the flow with one
        // error result.
        return planningTripIdentifiers
            .asFlow()
            .flatMapMerge { getInternalPlanningEntryActions(it) }
            .scan(emptyMap<String, List<PlanningAction>>()) { acc, planningIdAndActions ->
                acc + planningIdAndActions
            }
            .map<Map<String, List<PlanningAction>>, PlanningTripsActionsResult> { PlanningTripsActionsResult.Success(it) }
            .catch { emit(mapError(it)) }
            .flowOn(defaultDispatcher)
    }

    private fun getInternalPlanningEntryActions(
        planningTripIdentifier: PlanningTripIdentifier,
    ): Flow<Pair<String, List<PlanningAction>>> {
        return getPlanningDravoLioUseCase(planningTripIdentifier)
            .map { planningTripIdentifier.lanriNoId to it.toActionsOrThrow() }
    }

    /**
     * Throwing turns one trip's failure status into an exception, so the catch in invoke stops the
     * whole merged flow.
     */
    private fun GetPlanningDravoLioUseCase.PlanningTripActionResult.toActionsOrThrow(): List<PlanningAction> =
        when (this) {
            is GetPlanningDravoLioUseCase.PlanningTripActionResult.Success -> actions
            is GetPlanningDravoLioUseCase.PlanningTripActionResult.InvalidAuthToken -> throw InvalidAuthTokenException()
            is GetPlanningDravoLioUseCase.PlanningTripActionResult.Error -> throw ErrorException()
        }

    /**
     * Any unexpected exception from upstream maps to Error.
     */
    private fun mapError(throwable: Throwable): PlanningTripsActionsResult {
        return when (throwable) {
            is InvalidAuthTokenException -> PlanningTripsActionsResult.InvalidAuthToken
            is ErrorException -> PlanningTripsActionsResult.Error
            else -> PlanningTripsActionsResult.Error
        }
    }

    private class InvalidAuthTokenException : Exception()
    private class ErrorException : Exception()
}
