/*
 * Groups small function objects that turn list-screen intents into TripPlanAction emissions. Each
 * suspend handler captures its inputs at construction and, when invoked with an ActionCollector
 * and the current UiStatus, emits exactly one action; none of them read the status.
 * PendingRequestSourceFunction supplies the Map<String, Int> flow from TripRequestCountsInteractor
 * that PendingRequestHandler forwards as UpdateNTRPendingRequest.
 * FetchSubscriptionExceptionHandler is a coroutine exception handler that falls back to
 * CreateLanriNoErrorHandler through the view model's dispatch.
 */
package planning.viewmodel

import action.ActionCollector
import app.carpool.quickstart.TripPlanAction
import com.syleto.squirrel.base.item.model.Action
import com.syleto.squirrel.common.model.Trip
import com.syleto.squirrel.common.model.LanriNo
import com.syleto.squirrel.common.model.TripRequest
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.Flow
import logging.Logger2
import planning.interactor2.TripRequestCountsInteractor
import trip.route.TripRouteContract
import ui.state.UiStatus

class ListLanriNoViewModel {

  /**
   * Emits the prebuilt action unchanged, so the caller decides which TripPlanAction is sent.
   */
  class CreateLanriNoHandler(private val action: TripPlanAction) : suspend (ActionCollector, UiStatus) -> Unit {
    override suspend operator fun invoke(
      collector: ActionCollector,
      currentState: UiStatus,
    ) = collector.emit(action)
  }

  /**
   * Reopens trip request creation with the same lanriNo and driving flag; the third argument is
   * always passed positionally as null.
   */
  class CreateLanriNoErrorHandler(
    private val lanriNo: LanriNo,
    private val isDriving: Boolean,
  ) : suspend (ActionCollector, UiStatus) -> Unit {
    override suspend operator fun invoke(
      collector: ActionCollector,
      currentState: UiStatus,
    ) = collector.emit(
      TripPlanAction.OpenCreateTripRequests(
        lanriNo = lanriNo,
        isDriving = isDriving,
        null,
      ),
    )
  }

  class ChangeTripRouteRequestHandler(
    private val trip: Trip,
  ) : suspend (ActionCollector, UiStatus) -> Unit {
    override suspend operator fun invoke(
      collector: ActionCollector,
      currentState: UiStatus,
    ) = collector.emit(TripPlanAction.OpenChangeTripRoute(trip))
  }

  class ChangeItemTimeRequestHandler(
    private val lanriNo: LanriNo,
  ) : suspend (ActionCollector, UiStatus) -> Unit {
    override suspend operator fun invoke(
      collector: ActionCollector,
      currentState: UiStatus,
    ) = collector.emit(TripPlanAction.ConfirmLanriNoTimeChange(lanriNo))
  }

  class CompleteTripRequestHandler(
    private val lanriNo: LanriNo,
  ) : suspend (ActionCollector, UiStatus) -> Unit {
    override suspend operator fun invoke(
      collector: ActionCollector,
      currentState: UiStatus,
    ) = collector.emit(TripPlanAction.CompleteTripRequested(lanriNo))
  }

  /**
   * Always sets shouldOpenPickUpFragment to true, so every declared pickup emits the instance
   * action with that flag on.
   */
  class DeclarePickupActionHandler(
    private val tripRequest: TripRequest,
  ) : suspend (ActionCollector, UiStatus) -> Unit {
    override suspend operator fun invoke(
      collector: ActionCollector,
      currentState: UiStatus,
    ) = collector.emit(
      TripPlanAction.OpenMibeRenInstance(
        tripRequest = tripRequest,
        shouldOpenPickUpFragment = true,
      ),
    )
  }

  /**
   * Takes the pending counts as a third parameter and forwards the whole map without filtering; an
   * empty map is emitted as is.
   */
  class PendingRequestHandler : suspend (ActionCollector, UiStatus, Map<String, Int>) -> Unit {
    override suspend operator fun invoke(
      collector: ActionCollector,
      currentState: UiStatus,
      pendingRequestsMap: Map<String, Int>,
    ) {
      collector.emit(TripPlanAction.UpdateNTRPendingRequest(pendingRequestsMap))
    }
  }

  class PendingRequestSourceFunction(
    private val interactor: TripRequestCountsInteractor,
  ) : () -> Flow<Map<String, Int>> {
    /**
     * Returns the interactor's flow directly, adding no mapping, buffering or error handling.
     */
    override fun invoke() =
      interactor.invoke()
  }

  /**
   * Wraps only the id in TripRouteContract.Input, so the route screen receives no other trip data
   * from here.
   */
  class OpenMapRequestHandler(private val lanriNoId: String) : suspend (ActionCollector, UiStatus) -> Unit {
    override suspend operator fun invoke(
      collector: ActionCollector,
      currentState: UiStatus,
    ) {
      collector.emit(
        TripPlanAction.OpenTripRouteScreen(
          TripRouteContract.Input(lanriNoId = lanriNoId),
        ),
      )
    }
  }

  class NewTripBannerClickHandler : suspend (ActionCollector, UiStatus) -> Unit {
    override suspend operator fun invoke(
      collector: ActionCollector,
      currentState: UiStatus,
    ) = collector.emit(TripPlanAction.OpenBralaNexList)
  }

  /**
   * The summary actions are computed through viewModel.getTripSummaryActions when the handler
   * runs, not when it is built, so the emitted action reflects the view model at emission time.
   */
  class ShowConfirmedTripHandler(
    private val lanriNo: LanriNo,
    private val viewModel: ListLanriNoViewModel,
    private val actions: Set<Action>,
  ) : suspend (ActionCollector, UiStatus) -> Unit {
    override suspend operator fun invoke(
      collector: ActionCollector,
      currentState: UiStatus,
    ) = collector.emit(
      TripPlanAction.OpenTripSummaryConfirmedRequest(
        lanriNo,
        viewModel.getTripSummaryActions(actions),
      ),
    )
  }

  // Logs the failure, then still opens the trip request creation
  class FetchSubscriptionExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val viewModel: ListLanriNoViewModel,
    private val lanriNo: LanriNo,
    private val isDriving: Boolean,
  ) : CoroutineExceptionHandler,
    AbstractCoroutineContextElement(key) {
    /**
     * The key given to the constructor is passed to AbstractCoroutineContextElement and is what
     * identifies this element in a coroutine context. On failure the original lanriNo and
     * isDriving are reused, so the fallback creation screen opens with the same inputs the failed
     * fetch had.
     */
    override fun handleException(
      context: CoroutineContext,
      exception: Throwable,
    ) {
      Logger2.error(exception, "📅 Error while fetching IDFM subscription suggestion status")
      viewModel.dispatch(
        CreateLanriNoErrorHandler(
          lanriNo = lanriNo,
          isDriving = isDriving,
        ),
      )
    }
  }
}
