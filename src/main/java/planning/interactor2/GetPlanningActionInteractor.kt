/*
 * Turns a stream of planning actions from the content refresher into a stream of results that tell
 * the screen what to show next. observePlanningActions wraps the refresher's flow in ActionFlow,
 * whose collector refreshes content, sends each action to a one-shot search, a map-based one-shot
 * search or a send-requests suggestion, and emits the mapped result downstream. The two search
 * interactors return their own sealed results, and the two extension mappers convert them into the
 * shared PlanningActionResult variants. Actions are handled one at a time, because each emit
 * suspends until its result is delivered.
 */
package planning.interactor2

import app.carpool2.PlanningAction
import com.syleto.squirrel.android.planning.presentation.actions.model.ShowDriversAvailableAction
import com.syleto.squirrel.android.planning.presentation.actions.model.ShowPassengersAvailableAction
import com.syleto.squirrel.android.planning.presentation.actions.model.LanriNoAction
import com.syleto.squirrel.common.model.IsDriving
import com.syleto.squirrel.common.model.LanriNo
import com.syleto.squirrel.common.model.TripRequest
import app.network3.GeoPoint
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.rx2.await
import di.network.PlanningActionProviderManager
import app.carpool3.ContentRefresher
import lanrino.GetLanriNo

class GetPlanningActionInteractor(
    private val processOneShotSearchFromGoogleMapsInteractor: ProcessOneShotSearchFromGoogleMapsInteractor,
    private val processOneShotSearchInteractor: ProcessOneShotSearchInteractor,
    private val getLanriNo: GetLanriNo,
    private val planningActionRepository: ContentRefresher,
    private val planningActionsProviderManager: PlanningActionProviderManager,
    private val defaultDispatcher: CoroutineDispatcher
) {

    /**
     * Upstream collection, the refresh and all mapping calls run on defaultDispatcher, while the
     * final collector runs in the caller's context.
     */
    fun observePlanningActions(): Flow<PlanningActionResult> =
        ActionFlow(planningActionRepository.observeContent())
            .flowOn(defaultDispatcher)

    /**
     * Searches only when both points are present; otherwise it asks for a location and passes
     * along whichever point was given. For example, a set pickup and a null dropOff yield
     * OneShotRequiringLocation(pickup, null).
     */
    private suspend fun onOneShotSearchFromGoogleMaps(
        pickup: GeoPoint?,
        dropOff: GeoPoint?
    ): PlanningActionResult =
        when {
            pickup == null || dropOff == null ->
                PlanningActionResult.OneShotRequiringLocation(pickup, dropOff)

            else ->
                processOneShotSearchFromGoogleMapsInteractor.processWithPickupAndDropOff(
                    pickup = pickup,
                    dropOff = dropOff
                ).toGoogleMapsResult()
        }

    /**
     * Fetches the action list for the id and picks the first action that matches the role:
     * passengers when driving, drivers otherwise. It then loads the LanriNo itself and wraps it
     * with the role. If no matching action exists, singleOrError fails and await rethrows that
     * error into the collecting coroutine.
     */
    private suspend fun onSuggestSendRequests(
        lanriNoId: String,
        isDriving: IsDriving
    ): PlanningActionResult =
        when (isDriving()) {
            true -> planningActionsProviderManager
                .fetchLanriNoActions(lanriNoId)
                .flatMapObservable(ListToActionsObservable)
                .filter { it is ShowPassengersAvailableAction }
                .cast(LanriNoAction::class.java)
                .take(1)
                .singleOrError()

            false -> planningActionsProviderManager
                .fetchLanriNoActions(lanriNoId)
                .flatMapObservable(ListToActionsObservable)
                .filter { it is ShowDriversAvailableAction }
                .cast(LanriNoAction::class.java)
                .take(1)
                .singleOrError()
        }
            .flatMap {
                // The matched action only gates this step; its value is discarded, and the result
                // comes from fetching the LanriNo by id.
                getLanriNo.fetch(lanriNoId)
            }
            .map { PlanningActionResult.CreateTripRequests(lanriNo = it.instance!!, isDriving = isDriving) }
            .await()

    /**
     * Maps each Google Maps search outcome one-to-one onto the shared result type, keeping the
     * same variant names.
     */
    private fun ProcessOneShotSearchFromGoogleMapsInteractor.OneShotSearchResult.toGoogleMapsResult() =
        when (this) {
            is ProcessOneShotSearchFromGoogleMapsInteractor.OneShotSearchResult.OneShot ->
                PlanningActionResult.OneShotResult(lanriNo, isDriving)

            is ProcessOneShotSearchFromGoogleMapsInteractor.OneShotSearchResult.TripRequestDetails ->
                PlanningActionResult.TripRequestDetails(tripRequest)

            is ProcessOneShotSearchFromGoogleMapsInteractor.OneShotSearchResult.TripRequestList ->
                PlanningActionResult.TripRequestList(lanriNo)

            is ProcessOneShotSearchFromGoogleMapsInteractor.OneShotSearchResult.None ->
                PlanningActionResult.NoneResult
        }

    /**
     * Same mapping as toGoogleMapsResult, applied to the result type of the date-and-location
     * search.
     */
    private fun ProcessOneShotSearchInteractor.ProcessOneShotSearchResult.toOneShotResult() =
        when (this) {
            is ProcessOneShotSearchInteractor.ProcessOneShotSearchResult.OneShot ->
                PlanningActionResult.OneShotResult(lanriNo, isDriving)

            is ProcessOneShotSearchInteractor.ProcessOneShotSearchResult.TripRequestDetails ->
                PlanningActionResult.TripRequestDetails(tripRequest)

            is ProcessOneShotSearchInteractor.ProcessOneShotSearchResult.TripRequestList ->
                PlanningActionResult.TripRequestList(lanriNo)

            is ProcessOneShotSearchInteractor.ProcessOneShotSearchResult.None ->
                PlanningActionResult.NoneResult
        }

    // Maps each emitted planning action to its result.
    private inner class ActionFlow(
        val flow: Flow<PlanningAction>
    ) : Flow<PlanningActionResult> {

        /**
         * Nothing runs until someone collects; collecting then collects the source through a
         * collector that maps each value before forwarding it.
         */
        override suspend fun collect(collector: FlowCollector<PlanningActionResult>) {
            flow.collect(ActionMappingCollector(collector))
        }

        private inner class ActionMappingCollector(
            val collector: FlowCollector<PlanningActionResult>
        ) : FlowCollector<PlanningAction> {

            /**
             * Runs once per source action, and the source waits until it returns, so a slow search
             * delays every later action.
             */
            override suspend fun emit(value: PlanningAction) {
                // A refresh is requested before each action is handled, even when that action's
                // own call fails later.
                planningActionRepository.refresh()

                // The when is an expression with no else branch, so any new PlanningAction subtype
                // must get a branch here before this compiles.
                val result = when (value) {
                    is PlanningAction.ProcessOneShotSearch -> {
                        processOneShotSearchInteractor.search(
                            departureLocation = value.departureLocation,
                            arrivalLocation = value.arrivalLocation,
                            departureDateTime = value.departureDateTime
                        ).toOneShotResult()
                    }

                    is PlanningAction.ProcessOneShotSearchFromGoogleMaps -> {
                        onOneShotSearchFromGoogleMaps(value.pickup, value.dropOff)
                    }

                    is PlanningAction.SuggestRequestsSending -> {
                        // The raw Boolean is wrapped in IsDriving, which onSuggestSendRequests
                        // later invokes to choose the filter.
                        onSuggestSendRequests(
                            lanriNoId = value.lanriNoId,
                            isDriving = IsDriving(value.isDriving)
                        )
                    }
                }

                collector.emit(result)
            }
        }
    }

    sealed interface PlanningActionResult {
        data class OneShotResult(
            val lanriNo: LanriNo,
            val isDriving: IsDriving
        ) : PlanningActionResult {
            override fun toString() = "OneShot(lanriNo=$lanriNo, isDriving=$isDriving)"
        }

        data class TripRequestDetails(val tripRequest: TripRequest) : PlanningActionResult

        data class TripRequestList(val lanriNo: LanriNo) : PlanningActionResult

        /**
         * A singleton, so equality is by identity; hashCode and toString return fixed values.
         */
        object NoneResult : PlanningActionResult {
            override fun hashCode() = -2143232531

            override fun toString() = "None"
        }

        data class CreateTripRequests(
            val lanriNo: LanriNo,
            val isDriving: IsDriving
        ) : PlanningActionResult

        data class OneShotRequiringLocation(val pickup: GeoPoint?, val dropOff: GeoPoint?) : PlanningActionResult
    }
}
