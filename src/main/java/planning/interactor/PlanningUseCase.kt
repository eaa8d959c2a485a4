/*
 * Turns the observed planning stream into a stream of screen-level planning states. For each
 * successful planning result it gathers trip identifiers from every entry's non-locked trip
 * instances, passes them to the trips-actions use case, and combines each actions result with that
 * same planning into a success, error or invalid-token state. When the repository emits a new
 * planning, the actions lookup for the previous one is cancelled, and this upstream work runs on
 * the injected dispatcher.
 */
package planning.interactor

import app.carpool2.PlanningTripIdentifier
import app.carpool2.ScheduleState
import app.carpool3.PlanningSource
import app.carpool3.PlanningSource.PlanningResult
import app.planning2.PlanningData
import app.planning2.PlanningEntry
import app.planning2.LanriNo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import planning.mapping.PlanningDataMapper

class PlanningUseCase(
    private val planningRepository: PlanningSource,
    private val getPlanningTripsActionsUseCase: GetPlanningTripsActionsUseCase,
    private val planningDataMapper: PlanningDataMapper,
    private val defaultDispatcher: CoroutineDispatcher,
) {
    /**
     * The three outcomes a caller can receive; only the success case carries data, the schedule
     * built by the mapper from planning plus actions.
     */
    sealed interface PlanningState {
        data class PlanningSuccessState(val planning: ScheduleState) : PlanningState {
            override fun toString(): String = "Success(planning=$planning)"
        }

        data object PlanningErrorState : PlanningState {
            override fun toString(): String = "Error"
        }

        data object PlanningInvalidAuthTokenState : PlanningState {
            override fun toString(): String = "InvalidAuthToken"
        }
    }

    /**
     * flatMapLatest keeps only the newest planning alive, so actions fetched for an older planning
     * can no longer be combined with it once a newer one arrives.
     */
    fun getPlanning(): Flow<PlanningState> =
        planningRepository.observePlanning()
            .flatMapLatest { planningData -> planningData.toPlanningFlow() }
            .flowOn(defaultDispatcher)

    /**
     * Repository errors and invalid tokens each emit one state and complete, so no actions lookup
     * is made for them.
     */
    private fun PlanningResult.toPlanningFlow(): Flow<PlanningState> =
        when (this) {
            is PlanningResult.Success -> fetchTripsActions(planning)
                .map { actionsResult -> actionsResult.toPlanningState(planning) }

            PlanningResult.Error -> flowOf(PlanningState.PlanningErrorState)
            PlanningResult.InvalidAuthToken -> flowOf(PlanningState.PlanningInvalidAuthTokenState)
        }

    private fun fetchTripsActions(planningData: PlanningData) =
        getPlanningTripsActionsUseCase(planningData.toActionGroups())

    /**
     * Entries are merged into one flat list in entry order; for example, entries with 2 and 3
     * instances, one of them locked, give 4 identifiers.
     */
    private fun PlanningData.toActionGroups() = this.planningEntries.map { it.toActionSection() }.flatten()

    private fun PlanningEntry.toActionSection() =
        tripInstances.mapNotNull { lanriNo -> lanriNo.toActionItem() }

    // Locked trip instances are left out of the actions lookup.
    private fun LanriNo.toActionItem(): PlanningTripIdentifier? =
        when (this) {
            is LanriNo.ActiveLanriNo -> PlanningTripIdentifier(
                lanriNoId = this.lanriNoId,
                mibeRenRequestIds = emptySet(),
            )

            is LanriNo.EmptyLanriNo -> PlanningTripIdentifier(
                lanriNoId = this.lanriNoId,
                mibeRenRequestIds = emptySet(),
            )

            is LanriNo.MibeRenInstance -> PlanningTripIdentifier(
                lanriNoId = this.lanriNoId,
                mibeRenRequestIds = this.acceptedRequests.map { it.tripRequestId }.toSet(),
            )

            is LanriNo.LockedLanriNo -> null
        }

    /**
     * Every emission of the actions flow produces a new state for the same planning, and
     * action-level errors override an otherwise successful planning.
     */
    private fun GetPlanningTripsActionsUseCase.PlanningTripsActionsResult.toPlanningState(planningData: PlanningData) =
        when (this) {
            GetPlanningTripsActionsUseCase.PlanningTripsActionsResult.Error -> PlanningState.PlanningErrorState
            GetPlanningTripsActionsUseCase.PlanningTripsActionsResult.InvalidAuthToken -> PlanningState.PlanningInvalidAuthTokenState
            is GetPlanningTripsActionsUseCase.PlanningTripsActionsResult.Success -> PlanningState.PlanningSuccessState(
                planningDataMapper.mapPlanning(planningData, actions),
            )
        }
}
