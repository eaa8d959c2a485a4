/*
 * Merges the request list state from RequestListUIStateFactory with the campaign flow into one
 * StateFlow of RequestUIState, and turns user actions into one-shot events. Each public action
 * hands a block to registerAction, which launches it in viewModelScope, passes it the current
 * value of uiState2, and forwards whatever it emits to the shared events flow behind uiEvents.
 * Narrower helpers run a block only while the list is shown, or also pass it the trip instances
 * the state factory holds.
 */
package bralanex.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syleto.squirrel.common.model.LanriNoId
import com.syleto.squirrel.common.model.TripRequestState
import com.syleto.squirrel.common.viewmodel.LanriNoUpdate
import com.syleto.squirrelv2.bralanex.BralaNexInfoProvider
import com.syleto.squirrelv2.bralanex.BralaNexContainerSource
import com.syleto.squirrelv2.bralanex.data.getTripRequest
import com.syleto.squirrelv2.bralanex.data.item.BookedUserItem
import com.syleto.squirrelv2.bralanex.data.item.BralaNexItem
import com.syleto.squirrelv2.bralanex.data.item.TripRequestDetailsItem
import com.syleto.squirrelv2.bralanex.data.state.CampaignUiState
import com.syleto.squirrelv2.bralanex.data.state.RequestUIEvent
import com.syleto.squirrelv2.bralanex.data.state.RequestUIState
import carpooling.flow.EnergySavingCertificatesContract
import logging.Logger
import analytics2.RequestListAnalytics
import app.carpool3.CampaignContentSource
import com.syleto.squirrel.common.model.LanriNo
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.scan
import ui.state.UiFailure

@Suppress("TooManyFunctions")
class RequestListViewModel
@Inject
constructor(
  bralaNexContainerSource: BralaNexContainerSource,
  tripUseCaseInvoke: () -> Flow<TripContainerOverlayDomain?>,
  private val analyticsLogger: RequestListAnalytics,
  private val actionFactory: RequestListActionFactory,
  private val getBralaNexInfoUseCase: BralaNexInfoProvider,
  private val dateFactory: DateFactory,
  private val campaignUseCase: CampaignContentSource,
) : ViewModel() {
  // The factory gets the container source's invoke as a function, while the trip flow is created
  // once here by calling tripUseCaseInvoke; its value flow feeds uiState2 and its trips feed
  // registerActionWithTrips.
  private val uiState =
      RequestListUIStateFactory(
          dateFactory = dateFactory,
          analyticsLogger = analyticsLogger,
          bralaNexFlow = bralaNexContainerSource::invoke,
          tripFlow = tripUseCaseInvoke.invoke(),
          vmScope = viewModelScope,
      )
  // Falls back to no campaign when loading it fails.
  private val campaignState: Flow<CampaignUiState> =
      requestListCampaignUiState(
          campaignUseCase::observeCampaign,
      )
          .catch { e ->
            Logger.error(e, "🆕 Error while getting campaign")
            // combine in uiState2 keeps using this last value after the failed campaign flow ends,
            // so the list still shows.
            emit(CampaignUiState.None)
          }
  // combine waits until both flows have emitted; scan folds each new pair into the previous item,
  // starting from an empty UiStateItem, and drop(1) removes that empty seed so the first mapped
  // value is a real combination.
  val uiState2: StateFlow<RequestUIState> =
      combine(uiState.value, campaignState) { submittedRequestItemUiState, tripOfferCampaignUiState ->
            UiStateItem(submittedRequestItemUiState, tripOfferCampaignUiState)
          }
          .scan(UiStateItem(), UiStateItem::update)
          .drop(1)
          .map {
            // Every value past the seed becomes a RequestList; until the first one arrives the
            // state stays at the Loading value from onDisplayLoadingList.
            RequestUIState.RequestList(
                list = it.value,
                scrollPosition = it.scrollPos,
            )
          }
          .stateWhenDataIsReady(
              onNotStartedAction = this::onDisplayLoadingList,
          )

  // Nothing is emitted while the list is not shown, nor when the trip instance info or the request
  // with the item's uuid cannot be found.
  fun refuseRequestStarted(item: BralaNexItem) {
    registerRequestListAction { _ ->
      if (item !is TripRequestDetailsItem) {
        emit(
            UiFailure.ErrorFailure(
                error =
                    IllegalStateException(
                        "Should not reject an item that is not a TripRequestDetailsItem: $item",
                    ),
            ),
        )
        return@registerRequestListAction
      }

      val bralaNexInfo =
          getBralaNexInfoUseCase.fetchBralaNexInfo(LanriNoId(item.lanriNoId))

      val tripRequest = bralaNexInfo?.getTripRequest(tripRequestUuid = item.tripRequestUuid)
      tripRequest?.let { emit(RequestUIEvent.DisplayNegociateTripRequest(tripRequest = it)) }
    }
  }

  // A count of 1 or 0 counts as the last item; for example a list holding one
  // TripRequestDetailsItem among other items emits the event.
  fun messageSent(checkLastItem: Boolean) {
    registerRequestListAction { requestList ->
      if (checkLastItem) {
        val TripRequestItems = requestList.list.filterIsInstance<TripRequestDetailsItem>()
        if (TripRequestItems.size <= 1)
            emit(RequestUIEvent.LastItemWithMessageSent)
      }
    }
  }

  // If either id is null, nothing is emitted.
  fun comingFromNotification(tripId: String?, requestUuid: String?) {
    registerAction {
      if (tripId != null && requestUuid != null) {
        openTripRequest(tripId, requestUuid)
      }
    }
  }

  // Before the trips are loaded the list is empty, so no event is emitted.
  fun openConfirmedRequests(item: BookedUserItem) {
    registerActionWithTrips { _, trips ->
      val correspondingTrip = trips.firstOrNull { it.lanriNoId == LanriNoId(item.lanriNoId) }
      if (correspondingTrip != null) {
        emit(RequestUIEvent.OpenConfirmedRequests(correspondingTrip))
      }
    }
  }

  fun onEscBannerClicked() {
    registerAction {
      val input =
          EnergySavingCertificatesContract.Input(isBackActionEnabled = true, isEntryPointSkipped = false)
      emit(RequestUIEvent.OpenEscFlow(input))
    }
  }

  // Acceptance and a missed user are checked independently, so one call can emit up to three
  // events, with LastItemAccepted always before RequestAccepted.
  fun handleRequestUpdatedOnDetails(
      update: LanriNoUpdate,
      requestUuid: String,
  ) {
    registerAction { status ->
      val myRequest = update.instance?.requests?.firstOrNull { requestUuid == it.uuid }
      if (myRequest?.state == TripRequestState.ACCEPTED) {
        if (status is RequestUIState.EmptyRequest) {
          emit(RequestUIEvent.LastItemAccepted)
        }
        emit(RequestUIEvent.RequestAccepted)
      }
      update.missedUser?.let {
        emit(RequestUIEvent.RequestMissed)
      }
    }
  }

  // A null message becomes the generic error event.
  fun handleErrorMessage(message: String?) {
    if (message == null) {
      registerAction {
        emit(RequestUIEvent.DisplayGenericError)
      }
    } else {
      registerAction {
        emit(RequestUIEvent.DisplayErrorMessage(message))
      }
    }
  }

  // The extra buffer lets up to 16 events wait for slow collectors without suspending the emitter;
  // with no collector and no replay, emitted events are dropped.
  private val events = MutableSharedFlow<UiFailure>(extraBufferCapacity = 16)

  /** The one-shot events of the list (errors, screens to open) the actions emit. */
  val uiEvents: SharedFlow<UiFailure> = events

  /** Runs an action against the list's current state; what it emits goes to uiEvents. */
  private fun registerAction(action: suspend FlowCollector<UiFailure>.(RequestUIState) -> Unit) {
    viewModelScope.launch {
      // The state is read when the coroutine runs, so an action started before data arrives sees
      // Loading.
      flow<UiFailure> { action(uiState2.value) }.collect { events.emit(it) }
    }
  }

  /** Like registerAction, only when the list is shown. */
  private fun registerRequestListAction(action: suspend FlowCollector<UiFailure>.(RequestUIState.RequestList) -> Unit) {
    // Any other state drops the action without emitting.
    registerAction { state -> if (state is RequestUIState.RequestList) action(state) }
  }

  /** Like registerAction, with the user's trip instances. */
  private fun registerActionWithTrips(action: suspend FlowCollector<UiFailure>.(RequestUIState, List<LanriNo>) -> Unit) {
    // The trips are null until the factory has loaded them, which gives an empty list.
    registerAction { state -> action(state, uiState.trips.value?.trips.orEmpty()) }
  }

  /** Opens one trip request of a trip instance when its details are known. */
  private suspend fun FlowCollector<UiFailure>.openTripRequest(tripId: String, requestUuid: String) {
    // When the trip instance info is null, no event is emitted.
    getBralaNexInfoUseCase.fetchBralaNexInfo(LanriNoId(tripId))?.let {
      emit(RequestUIEvent.OpenTripRequest(bralaNexInfo = it, tripRequestUuid = requestUuid))
    }
  }

  private fun onDisplayLoadingList(): RequestUIState = RequestUIState.Loading

  /** The state from the first collection on, shown as onNotStartedAction's state until the list is ready. */
  private fun Flow<RequestUIState>.stateWhenDataIsReady(onNotStartedAction: () -> RequestUIState): StateFlow<RequestUIState> =
      stateIn(viewModelScope, SharingStarted.Eagerly, onNotStartedAction())
}
