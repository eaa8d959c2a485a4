/*
 * Turns the saved navigation input, refresh triggers, the requested location permission and a
 * refreshing flag into the live status of one trip request for the screen. Those four inputs are
 * combined, and every new combination cancels the previous repository observation and starts a new
 * one. Each successful result first fires tracking for some prompts, then is mapped to a
 * ResultState and, from that, to the finish carpool explanation. Nothing past Loading appears
 * until updateRequestState has been called at least once, because the requested state starts as
 * null and is filtered out.
 */
package app.flags

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.carpool.ui.CarpoolTrackingStatus
import app.carpool.ui.LocationAccuracy
import app.carpool.ui.PickupState
import app.carpool.ui.ResultState
import app.content2.PermissionState
import app.content2.ScreenPrompt
import app.content2.TextWithRedirection
import app.content2.TrackingState
import app.navigation8.LiveCarpoolNavigationContract
import app.network3.PushNotificationEventSource
import carpool2.LocationPermissionRepository
import androidx.core.os.stateInDefault
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import pickup.DeclarePickupTracker
import resources.R
import ui.contracts.PhotoCheckContract

@OptIn(ExperimentalCoroutinesApi::class)
class LiveStatusViewModel(
    savedStateHandle: SavedStateHandle,
    pushNotificationEventListener: PushNotificationEventSource,
    liveStatusRepository: LocationPermissionRepository,
    private val tracker: DeclarePickupTracker,
    private val defaultDispatcher: CoroutineDispatcher
) : ViewModel() {
    /**
     * Read from the saved state under this key; it is null when no navigation input was stored,
     * which makes the live state fail into an error.
     */
    private val navigationInput: StateFlow<LiveCarpoolNavigationContract.NavigationInput?> =
        savedStateHandle.getStateFlow("daily.extra.navigation_input.live", null)

    /**
     * Replay of one keeps the latest trigger, so a collector that subscribes after the init
     * emission still receives it and combine can start.
     */
    private val refreshEvents = MutableSharedFlow<Unit>(replay = 1)
    /**
     * Null until updateRequestState is called, so combine waits for the first requested state.
     */
    private val requestState = MutableStateFlow<PermissionState?>(null)
    /**
     * Starts false and only markRefreshing changes it, to true; a StateFlow does not re-emit an
     * equal value, so later calls trigger no extra reload.
     */
    private val refreshing = MutableStateFlow(false)

    /**
     * Set to false only when the automatically started pickup declaration is shown, so that
     * variant can appear at most once per view model.
     */
    private var firstLoad = true

    /**
     * Live status of the trip request, reloaded on every refresh event and on every change of the
     * requested state. Starts as [ResultState.Loading].
     */
    val liveState: StateFlow<ResultState> =
        combine(
            refreshEvents,
            navigationInput,
            requestState.filterNotNull(),
            refreshing.filterNotNull()
        ) { _, input, state, isRefreshing ->
            val tripRequestId = input?.tripRequestId
                ?: error("Missing navigation input with trip request UUID")
            // The refresh value is ignored: a refresh event only forces combine to emit the same
            // inputs again, which restarts the repository observation below.
            Triple(tripRequestId, state, isRefreshing)
        }
            .flatMapLatest { (tripRequestId, state, isRefreshing) ->
                liveStatusRepository
                    .observeLocationPermission(tripRequestId, state, isRefreshing)
                    .map { tripRequestId to it }
            }
            .onEach { (_, result) ->
                if (result !is LocationPermissionRepository.Result.Success) return@onEach
                // Tracking runs on the raw prompt before mapping, and only for Success results
                // that carry a prompt.
                result.liveAction?.let(::handleAction)
            }
            .map { (tripRequestId, result) -> result.toViewState(tripRequestId) }
            .catch { cause ->
                Logger.e(cause, "📍 Error while fetching live status")
                // After catch handles an exception the combined flow completes, so later refresh
                // events or state changes produce no new value.
                emit(ResultState.Error(R.string.a_an_error_occurred))
            }
            .flowOn(defaultDispatcher)
            .stateInDefault(
                scope = viewModelScope,
                initialValue = ResultState.Loading
            )

    /** Explanation of the finish carpool step, or null while another state is shown. */
    val finishCarpoolExplanation: StateFlow<TextWithRedirection?> =
        liveState
            .map { it.toFinishCarpoolExplanation() }
            .stateInDefault(viewModelScope, null)

    /**
     * Push events and an initial emission both feed refreshEvents, so the first load needs no call
     * from the screen.
     */
    init {
        // Each push event only triggers a reload; its content is not read.
        pushNotificationEventListener.observeEvents()
            .onEach { refreshEvents.emit(Unit) }
            .launchIn(viewModelScope)

        // Emitting from a coroutine because emit on the shared flow is a suspending call.
        viewModelScope.launch {
            refreshEvents.emit(Unit)
        }
    }

    /** Maps the given [LocationAccuracy] to a [PermissionState] and requests it. */
    fun updateRequestState(state: LocationAccuracy) {
        // Each accuracy value always maps to a new requested state; an equal state does not
        // re-emit, so it causes no reload.
        requestState.update { state.toRequestState() }
    }

    /**
     * Records the close button of the GPS permission prompt, then switches the repository request
     * to refreshing mode.
     */
    fun markRefreshing() {
        tracker.trackLiveMapGpsPermissionCloseButton()
        refreshing.update { true }
    }

    /**
     * Emits a trigger that restarts the repository observation with the current inputs.
     */
    fun refreshLiveStatus() {
        viewModelScope.launch {
            refreshEvents.emit(Unit)
        }
    }

    /**
     * Unavailable maps to NotGranted, limited accuracy to PartiallyGranted, full accuracy to
     * FullyGranted.
     */
    private fun LocationAccuracy.toRequestState(): PermissionState =
        when (this) {
            is LocationAccuracy.Unavailable -> PermissionState.NotGranted
            is LocationAccuracy.AvailableWithLimitedAccuracy -> PermissionState.PartiallyGranted
            is LocationAccuracy.AvailableWithFullAccuracy -> PermissionState.FullyGranted
        }

    /** Explanation of a successful state whose action is [PickupState.FinishCarpool], else null. */
    private fun ResultState.toFinishCarpoolExplanation(): TextWithRedirection? =
        ((this as? ResultState.Success)
            ?.carpoolAction
            as? PickupState.FinishCarpool)
            ?.explanation

    /**
     * Copies the prompt disclaimer field by field into the type that the pickup state expects.
     */
    private fun ScreenPrompt.PhotoCheckDriver.Disclaimer.toActionParams() =
        PickupState.PhotoCheckDriver.Disclaimer(
            text = text,
            linkText = linkText,
            linkUrl = linkUrl
        )

    /**
     * Maps the prompt to the carpool action to display. The pickup declaration is shown as
     * automatically started only on the first load when the navigation input asks for it.
     */
    @Suppress("CyclomaticComplexMethod")
    private fun ScreenPrompt.toActionState(tripRequestId: String) =
        when (this) {
            is ScreenPrompt.RequestMandatoryLocationPermission -> PickupState.RequestMandatoryLocationPermission
            is ScreenPrompt.RequestOptionalLocationPermission -> PickupState.RequestOptionalLocationPermission(
                description = description,
                primaryCtaTitle = primaryCtaTitle,
                secondaryCtaTitle = secondaryCtaTitle
            )

            is ScreenPrompt.DeclarePickup -> {
                // Both conditions are needed: with the flag set but firstLoad already false, a
                // later reload shows the normal declaration with its call to action.
                if (navigationInput.value?.isPickupDeclarationAutomaticallyStarted == true &&
                    firstLoad
                ) {
                    // Cleared before building the state, so any following reload takes the else
                    // branch.
                    firstLoad = false
                    // The auto-started variant shows the loading text as its description and has
                    // no call to action title.
                    PickupState.DeclarePickupAutoStarted(
                        progressionTitle = progressionTitle,
                        description = loadingText
                    )
                } else {
                    // The manual variant keeps the loading text apart from the description.
                    PickupState.DeclarePickup(
                        progressionTitle = progressionTitle,
                        description = description,
                        ctaTitle = ctaTitle,
                        loadingText = loadingText
                    )
                }
            }

            is ScreenPrompt.FinishCarpool -> PickupState.FinishCarpool(
                ctaTitle = ctaTitle,
                explanation = additionalInfo
            )

            is ScreenPrompt.Unsupported -> PickupState.CancelCarpool
            is ScreenPrompt.PhotoCheckDriver -> PickupState.PhotoCheckDriver(
                progressionTitle = progressionTitle,
                description = description,
                disclaimer = disclaimer.toActionParams()
            )

            is ScreenPrompt.PhotoCheckPassenger -> PickupState.PhotoCheckPassenger(
                ctaTitle = ctaTitle,
                progressionTitle = progressionTitle,
                description = description,
                photoCheckFlowInput = PhotoCheckContract.Input(tripRequestId)
            )
        }

    /** Maps a repository result to the view state of the screen. */
    private fun LocationPermissionRepository.Result.toViewState(tripRequestId: String) =
        when (this) {
            is LocationPermissionRepository.Result.Success -> ResultState.Success(
                mapLiveStatus = status.toTrackingState(),
                carpoolAction = liveAction.toActionState(tripRequestId)
            )

            is LocationPermissionRepository.Result.Error -> ResultState.Error(R.string.a_an_error_occurred)
            is LocationPermissionRepository.Result.PreconditionFailed -> ResultState.Quit
            // InvalidAuthToken is matched by equality, not by type, since it is a single object.
            LocationPermissionRepository.Result.InvalidAuthToken -> ResultState.InvalidAuthToken
        }

    /**
     * Translates the repository tracking state into the status used by the map, one case for each
     * of the three values.
     */
    private fun TrackingState.toTrackingState() =
        when (this) {
            TrackingState.BeforePickup -> CarpoolTrackingStatus.BeforePickup
            TrackingState.CarpoolUnderWay -> CarpoolTrackingStatus.CarpoolUnderWay
            TrackingState.NotTracked -> CarpoolTrackingStatus.NotTracked
        }

    /** Tracks the display of the screens that have a tracking event. */
    private fun handleAction(action: ScreenPrompt) {
        // The checks are separate ifs, but a prompt belongs to one of these types only, so at most
        // one event is tracked for each result.
        if (action is ScreenPrompt.FinishCarpool) {
            tracker.trackLiveModeFinishCarpoolScreenDisplay()
        }
        // Driver photo check screen display event.
        if (action is ScreenPrompt.PhotoCheckDriver) {
            tracker.trackPhotocheckDefaultDriverScreenDisplay()
        }
        // Passenger photo check screen display event.
        if (action is ScreenPrompt.PhotoCheckPassenger) {
            tracker.trackPhotocheckDefaultPassengerScreenDisplay()
        }
    }
}
