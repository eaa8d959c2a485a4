/*
 * Turns a launch Intent, trip summaries and saved navigation input into TripRequestDisplayState
 * and detail states, which it emits through the inherited action function. onInitialState must run
 * first with the launch intent. It stores the intent, and later calls such as
 * onDisplayTripSummary, getLanriNoId and getPaymentModeName read from it; it also picks the first
 * state from the intent's action name. Navigation input from the SavedStateHandle feeds
 * displaySearchState on its own path and records the id that getLanriNoId prefers. Meeting point
 * changes act only while the current state is TripRequestDetails, and they call
 * MeetingPointUpdater before emitting the updated model.
 */
package feature.triprequest.viewmodel

import android.content.Intent
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.navigation8.LiveCarpoolNavigationContract.NavigationInput as LiveNavigationInput
import app.trip.display.TripRequestDetailsState
import app.trip.display.TripRequestDisplayState
import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.squirrel.common.model.MeetingPoint
import com.syleto.squirrel.common.model.LanriNoId
import com.syleto.squirrel.common.model.TripRequestScreenAction
import com.syleto.squirrel.common.model.TripSummary
import com.syleto.squirrel.common.model.TripSummaryActionsEnum
import com.syleto.squirrel.common.model.getIsDrivingExtra
import com.syleto.squirrel.common.model.getPaymentModeNameForAnalyticsExtra
import com.syleto.squirrel.common.model.getLanriNoIdExtra
import navigation.contracts.SearchContract.SearchInput
import navigation.contracts.SearchContract.SearchInput.CommuteSearch
import navigation.contracts.SearchContract.SearchInput.CustomSearch
import navigation.contracts.navigationInput
import kotlinx.coroutines.flow.filterNotNull
import trip.instance.LanriNoUiData
import trip.request.details.TripSummaryMapper
import triprequest.MeetingPointUpdater
import app.trip.mapper2.TripRole
import actions.ActionCollector
import ui.base.BaseViewModel
import compat.isAndroid13OrNewer
import androidx.core.os.stateInDefault
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.Job
import kotlin.reflect.KClass
import kotlin.reflect.safeCast
import ui.state.UiStatus

class TripRequestViewModel(
    savedStateHandle: SavedStateHandle,
    private val updateMeetingPoint: MeetingPointUpdater,
    private val tripRequestDetailsUiModelMapper: TripSummaryMapper
) : BaseViewModel() {

    /**
     * Starts as null, then holds one DisplaySearch for each distinct non-null navigation input,
     * scoped to viewModelScope.
     */
    val displaySearchState = savedStateHandle
        .navigationInput.filterNotNull()
        .distinctUntilChanged()
        .onEach {
            // This runs as a side effect of collecting the navigation input. Once set, this id
            // takes precedence over the intent extra in getLanriNoId.
            lanriNoId = LanriNoId(it.lanriNoId)
        }
        .toLanriNoStateFlow()
        .stateInDefault(viewModelScope, null)

    /**
     * Set only by onInitialState, and only when the intent's action names a
     * TripRequestScreenAction constant; otherwise it stays null and every intent-based read
     * returns null.
     */
    private var intent: Intent? = null

    /**
     * Written by the onEach in displaySearchState, so it has a value only after that flow has been
     * collected with a non-null input.
     */
    private var lanriNoId: LanriNoId? = null
    /**
     * The navigation-input id wins; the stored intent's extra is the fallback, and the result is
     * null when neither exists.
     */
    fun getLanriNoId(): LanriNoId? = lanriNoId ?: intent?.getLanriNoIdExtra()

    private var paymentModeName: String? = null
    /**
     * Falls back to the stored intent's analytics extra, and is null if there is no intent either.
     */
    fun getPaymentModeName(): String? =
        paymentModeName ?: intent?.getPaymentModeNameForAnalyticsExtra()

    /**
     * With no stored intent, screenAction and the actions list are both null; for a non-live
     * summary createScreenState then uses an empty list and sets addToBackStack to true, since
     * null differs from ACTION_SHOW_TRIP_REQUEST_DETAILS.
     */
    fun onDisplayTripSummary(tripSummary: TripSummary): Job = action { collector, _ ->
        val screenAction = intent?.let { parseScreenAction(it) }
        val tripSummaryActions = intent?.let { readTripSummaryActionsExtra(it) }
        collector.emit(createScreenState(tripSummary, screenAction, tripSummaryActions))
    }

    fun onInitialState(intent: Intent) {
        // Returns before storing the intent when its action matches no constant name, so later
        // calls behave as if no intent had arrived.
        val screenAction = parseScreenAction(intent) ?: return
        this.intent = intent
        // As a when expression without else, this covers every TripRequestScreenAction value. The
        // state is built eagerly, so a missing required extra throws before anything is emitted.
        val initialState = when (screenAction) {
            TripRequestScreenAction.ACTION_CREATE_TRIP_REQUEST_LIST -> {
                TripRequestDisplayState.DisplaySearch(
                    lanriNoId = intent.getLanriNoIdExtra(),
                    searchMode = if (intent.getIsDrivingExtra().invoke()) {
                        TripRole.AS_DRIVER
                    } else {
                        TripRole.AS_PASSENGER
                    }
                )
            }
            TripRequestScreenAction.ACTION_CREATE_TRIP_REQUEST_LIST_ONESHOT -> {
                TripRequestDisplayState.DisplaySearch(
                    lanriNoId = intent.getLanriNoIdExtra(),
                    searchMode = TripRole.ONE_SHOT
                )
            }
            // A live summary yields DisplayLive; otherwise addToBackStack comes out false, because
            // screenAction here is ACTION_SHOW_TRIP_REQUEST_DETAILS.
            TripRequestScreenAction.ACTION_SHOW_TRIP_REQUEST_DETAILS -> createScreenState(
                summary = readTripSummary(intent),
                screenAction = screenAction,
                tripSummaryActions = readTripSummaryActionsExtra(intent)
            )
            TripRequestScreenAction.ACTION_SHOW_PENDING_TRIP_REQUEST_LIST -> {
                // readDepartureDateTime throws IllegalStateException when the date extra is
                // missing, so this branch needs it.
                TripRequestDisplayState.DisplayPendingTripRequests(
                    isDriving = intent.getIsDrivingExtra(),
                    departureDateTime = readDepartureDateTime(intent)
                )
            }
            TripRequestScreenAction.ACTION_SHOW_CONFIRMED_TRIP_REQUEST_LIST -> {
                TripRequestDisplayState.DisplayConfirmedTripRequests(
                    isDriving = intent.getIsDrivingExtra(),
                    departureDateTime = readDepartureDateTime(intent),
                    lanriNoUiData = readLanriNoUiData(intent),
                    tripSummaryActions = readTripSummaryActionsExtra(intent)
                )
            }
        }
        // Emitting goes through action, whose returned Job is not kept here.
        action { collector, _ ->
            collector.emit(initialState)
        }
    }

    /**
     * If the current state is not TripRequestDetails, the block is skipped and the change is
     * dropped without emitting.
     */
    fun onPickupMeetingPointChanged(meetingPoint: MeetingPoint) =
        runStateAction(TripRequestDetailsState.TripRequestDetails::class) { collector, state ->
            val model = state.model
            val nextState = TripRequestDetailsState.TripRequestDetails(
                model = model.copy(pickupMeetingPoint = meetingPoint)
            )
            // The updater gets the uuid from the current model before the new state is emitted;
            // the copy keeps every other field as it was.
            updateMeetingPoint.setMeetingPoint(model.tripRequestUuid, meetingPoint)
            collector.emit(nextState)
        }

    fun onDropoffMeetingPointChanged(meetingPoint: MeetingPoint) =
        runStateAction(TripRequestDetailsState.TripRequestDetails::class) { collector, state ->
            val model = state.model
            val nextState = TripRequestDetailsState.TripRequestDetails(
                model = model.copy(dropoffMeetingPoint = meetingPoint)
            )
            // Same order as the pick-up handler, but uses the drop-off setter.
            updateMeetingPoint.setDropoffMeetingPoint(model.tripRequestUuid, meetingPoint)
            collector.emit(nextState)
        }

    /**
     * Unlike the meeting point handlers, this emits whatever the current state is, replacing the
     * model with a fresh mapping of the summary.
     */
    fun onTripSummaryUpdate(tripSummary: TripSummary): Job = action { collector, _ ->
        collector.emit(
            TripRequestDetailsState.TripRequestDetails(
                model = tripRequestDetailsUiModelMapper.map(tripSummary)
            )
        )
    }

    private fun parseScreenAction(intent: Intent): TripRequestScreenAction? {
        val action = intent.action!!
        // The match is exact against constant names; for example, the string
        // ACTION_SHOW_TRIP_REQUEST_DETAILS resolves, and any other string gives null.
        return TripRequestScreenAction.values().firstOrNull { it.name == action }
    }

    private fun readTripSummaryActionsExtra(intent: Intent): List<TripSummaryActionsEnum> {
        // Android 13 and newer use the typed getter, older versions the untyped generic one; an
        // absent extra becomes an empty list.
        return if (isAndroid13OrNewer()) {
            intent.getParcelableArrayListExtra(
                "trip_summary_actions",
                TripSummaryActionsEnum::class.java
            )
        } else {
            intent.getParcelableArrayListExtra<TripSummaryActionsEnum>("trip_summary_actions")
        } ?: emptyList()
    }

    private fun readLanriNoUiData(intent: Intent): LanriNoUiData? {
        // Null when the extra is absent, or, before Android 13, when it holds a Parcelable of
        // another type.
        return if (isAndroid13OrNewer()) {
            intent.getParcelableExtra(
                "extra_trip_instance_ui_data",
                LanriNoUiData::class.java
            )
        } else {
            intent.getParcelableExtra<Parcelable>("extra_trip_instance_ui_data") as? LanriNoUiData
        }
    }

    private fun readDepartureDateTime(intent: Intent): LocalDateTime {
        val departureDateTime = if (isAndroid13OrNewer()) {
            intent.getParcelableExtra("extra_date_time", LocalDateTime::class.java)
        } else {
            intent.getParcelableExtra<Parcelable>("extra_date_time") as? LocalDateTime
        }
        // Unlike the optional reads, this one must succeed: a missing or wrongly typed extra
        // throws IllegalStateException with this message.
        return checkNotNull(departureDateTime) {
            "Missing required departure date/time"
        }
    }

    private fun readTripSummary(intent: Intent): TripSummary {
        // The same split by Android version; error throws IllegalStateException when the summary
        // is missing or of another type.
        return if (isAndroid13OrNewer()) {
            intent.getParcelableExtra(
                "extra_trip_summary",
                TripSummary::class.java
            )
        } else {
            intent.getParcelableExtra<Parcelable>("extra_trip_summary") as? TripSummary
        } ?: error("Missing required trip summary")
    }

    /**
     * Pick-up declaration is always passed as not automatically started from this path.
     */
    private fun toTripRequestInput(tripSummary: TripSummary): LiveNavigationInput =
        LiveNavigationInput(
            tripRequestId = tripSummary.requestUuid,
            carpoolerId = tripSummary.userToDisplay.uuid,
            isDriving = tripSummary.isDriving.invoke(),
            confirmedRequestCount = tripSummary.confirmedRequestsCount,
            isPickupDeclarationAutomaticallyStarted = false
        )

    private fun createScreenState(
        summary: TripSummary,
        screenAction: TripRequestScreenAction?,
        tripSummaryActions: List<TripSummaryActionsEnum>?
    ): TripRequestDisplayState {
        // For example, a summary with isLive true becomes DisplayLive, and screenAction and the
        // actions list are ignored.
        return if (summary.isLive) {
            TripRequestDisplayState.DisplayLive(
                navigationInput = toTripRequestInput(summary)
            )
        } else {
            // addToBackStack is true for every action other than ACTION_SHOW_TRIP_REQUEST_DETAILS,
            // including null.
            TripRequestDisplayState.DisplayTripRequestSummary(
                tripSummary = summary,
                tripSummaryActions = tripSummaryActions.orEmpty(),
                addToBackStack = screenAction != TripRequestScreenAction.ACTION_SHOW_TRIP_REQUEST_DETAILS
            )
        }
    }

    // Maps every emitted search input to its search display state.
    private fun Flow<SearchInput>.toLanriNoStateFlow() =
        object : Flow<TripRequestDisplayState.DisplaySearch> {
            override suspend fun collect(
                collector: FlowCollector<TripRequestDisplayState.DisplaySearch>
            ) {
                // Each upstream value is converted and handed downstream before the next one is
                // collected, so the upstream waits on the downstream collector.
                this@toLanriNoStateFlow.collect(object : FlowCollector<SearchInput> {
                    override suspend fun emit(value: SearchInput) {
                        collector.emit(value.toLanriNoState())
                    }
                })
            }
        }

    private fun SearchInput.toLanriNoState(): TripRequestDisplayState.DisplaySearch =
        when (this) {
            is CommuteSearch -> {
                TripRequestDisplayState.DisplaySearch(
                    lanriNoId = LanriNoId(this.lanriNoId),
                    searchMode = if (isSearchForDrivers) TripRole.AS_PASSENGER else TripRole.AS_DRIVER
                )
            }
            else -> {
                // CustomSearch, the other search input
                TripRequestDisplayState.DisplaySearch(
                    lanriNoId = LanriNoId(this.lanriNoId),
                    searchMode = TripRole.ONE_SHOT
                )
            }
        }

    /** Runs the action only while the screen's state is of the given class. */
    private fun <S : UiStatus> runStateAction(type: KClass<S>, block: suspend (ActionCollector, S) -> Unit): Job =
        action { collector, state -> type.safeCast(state)?.let { block(collector, it) } }
}
