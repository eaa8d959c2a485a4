/*
 * Drives the carpool details screen: the navigation input saved in SavedStateHandle feeds
 * GetCalneVanUseCase, and each loaded CalneVan is fanned out through the injected mappers into
 * separate state flows for the item list, primary actions, pricing and map. The use case's results
 * and errors pass through one shared StateFlow, which refreshTripDetails restarts; push
 * notifications also trigger that restart. The mappers receive this class's public handlers as
 * callbacks, so user clicks come back here, are tracked, and become CalneVanAction values on the
 * actions flow for the screen to carry out. Two operations, editing the departure time and
 * starting now, call use cases in coroutines, toggle isLoading and report problems through
 * featureSwitchContact, onError or onShowLegalPolicy.
 */
package calnevan.viewmodel

import analytics2.TripDetailsAnalytics
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.carpool.mapper.CarpoolActionMapper
import app.carpool.mapper.CarpoolActionsMapper
import app.carpool.mapper.CarpoolCardMapper
import app.carpool.mapper.CarpoolContactMapper
import app.carpool.mapper.CarpoolItemMapper
import app.carpool.mapper.CarpoolPricingMapper
import app.carpool.mapper.CarpoolRouteMapper
import app.carpool.mapper.NavigationChooserMapper
import app.carpool.mapper.StatusItemMapper
import app.carpool.model2.CalneVan
import app.carpool.model2.VehicleDetails as Vehicle
import app.carpool.navigation.CalneVanContract
import app.carpool.navigation2.NavigationInput
import androidx.core.os.SharingRestartable
import androidx.core.os.sharingRestartable
import androidx.core.os.shareWithDefault
import androidx.core.os.toStateFlow
import app.navigation3.NavigationUriBuilder
import app.navigation8.LiveCarpoolNavigationContract
import app.network3.FeatureFlag
import app.network3.FeatureFlagProvider
import app.network3.GeoPoint
import app.network3.PushNotificationEventSource
import app.network3.TestableCallback
import app.quickstart.common.ExtraResourceIds
import app.tripdetails.meetingpoint.ChangeMeetingPointDataHolder
import app.ui.snackbar.CommonIcons
import app.ui.snackbar.ResourceIds
import text.SimpleTextResource
import text.TextResource
import text.TextResource2
import timber.log.Timber
import carpool.details.CalneVanAction
import carpool.details.CalneVanActionsUiState
import carpool.details.CalneVanItem
import carpool.details.CalneVanMapUiState
import carpool.details.CalneVanUiState
import carpool.details.OptionSelectionUiState
import carpool.details.VehicleDetailsUiModel
import calnevan.usecase.CalneVanLoaded
import calnevan.usecase.EditCarpoolDepartureTimeUseCase
import calnevan.usecase.GetCalneVanUseCase
import calnevan.usecase.StartCarpoolImmediatelyUseCase
import calnevan.usecase.isAvailable
import com.syleto.android.localdatetime.LocalDateTime
import com.syleto.squirrel.base.live.jobs.LiveWorkerScheduler
import java.time.LocalTime
import java.time.OffsetDateTime
import java.util.Date
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import priceinfo.RewardUiModel
import profile.navigation.PublicProfileContract

/**
 * The [ViewModel] of the carpool details screen.
 */
internal class CalneVanViewModel(
    savedStateHandle: SavedStateHandle,
    pushNotificationEventListener: PushNotificationEventSource,
    private val getCalneVanUseCase: GetCalneVanUseCase,
    private val calneVanMapUiStateBuilder: CarpoolRouteMapper,
    private val calneVanTitleUiModelsBuilder: StatusItemMapper,
    private val calneVanCarpoolerUiModelsBuilder: CarpoolContactMapper,
    private val calneVanItineraryUiModelsBuilder: CarpoolItemMapper,
    private val calneVanPrimaryActionsUiStateBuilder: CarpoolCardMapper,
    private val calneVanSecondaryActionsUiModelsBuilder: CarpoolActionMapper,
    private val calneVanPricingUiStateBuilder: CarpoolPricingMapper,
    private val calneVanActionsMenuUiStateBuilder: CarpoolActionsMapper,
    private val navigationAppSelectionUiStateBuilder: NavigationChooserMapper,
    private val tracker: TripDetailsAnalytics,
    private val editCarpoolDepartureTimeUseCase: EditCarpoolDepartureTimeUseCase,
    private val startCarpoolImmediatelyUseCase: StartCarpoolImmediatelyUseCase,
    private val liveWorkerScheduler: LiveWorkerScheduler,
    private val featureFlagProvider: FeatureFlagProvider,
) : ViewModel() {

    /**
     * Feeds onError. Each emission is mapped to defaultError there and also clears loading. It is
     * emitted on a UI-state mapping failure, on an Error result from the departure time edit, and
     * when the actions menu can't be built.
     */
    private val onBackEvents = MutableSharedFlow<Unit>()
    /**
     * Feeds onShowLegalPolicy. It is emitted when either use case reports InvalidAuthToken.
     */
    private val onRetryEvents = MutableSharedFlow<Unit>()

    /**
     * Built from SharingStarted.WhileSubscribed(). This one instance is shared by
     * successCarpoolFlow's stateIn and refreshTripDetails, so both must keep referring to the same
     * object.
     */
    private val scope: SharingRestartable = SharingStarted.WhileSubscribed().sharingRestartable()

    /**
     * Kotlin initializes properties and init blocks in textual order, so scope must stay declared
     * above this block. Otherwise, refreshTripDetails would run before scope is assigned. The push
     * event collection lives as long as viewModelScope.
     */
    init {
        refreshTripDetails()
        // Refresh the trip details when a push notification is received
        pushNotificationEventListener.observeEvents()
            .onEach { refreshTripDetails() }
            .launchIn(viewModelScope)
    }

    /**
     * Stays null until the key is present in the saved state; the filterNotNull below holds back
     * loading until then. A new input value switches loading to it through flatMapLatest.
     */
    private val initialArguments: StateFlow<CalneVanContract.Input?> =
        savedStateHandle.getStateFlow("extra_navigation_input", null)

    /**
     * Holds one of three things: null before the first result, whatever the use case emits (such
     * as CalneVanLoaded), or the Throwable caught from it. Errors become values here, so
     * onError and onShowLegalPolicy can select them by type. The scope passed to stateIn is what
     * refreshTripDetails() restarts.
     */
    private val successCarpoolFlow: StateFlow<Any?> = initialArguments
        .filterNotNull()
        .flatMapLatest<CalneVanContract.Input, Any?> { input -> getCalneVanUseCase(input.lanriNoId, input.tripRequestId) }
        .catch { cause -> emit(cause) }
        .stateIn(viewModelScope, scope, null)

    /**
     * A CalneVanLoaded whose calneVan is null is dropped here. onShowLegalPolicy
     * handles that case instead.
     */
    private val successCalneVanFlow: Flow<CalneVan> = successCarpoolFlow
        .filterIsInstance<CalneVanLoaded>()
        .mapNotNull { it.calneVan }

    /** The current UI state of the carpool details. */
    val state: StateFlow<CalneVanUiState> = successCalneVanFlow
        .mapNotNull {
            // On failure, getOrNull yields null and mapNotNull drops it, so state keeps its
            // previous value instead of receiving a broken one.
            runCatching { buildUiState(it) }.onFailure { cause ->
                Timber.e(cause, "\uD83D\uDE97 Error while mapping the successfully fetched carpool details to UI state")
                // A mapping failure is turned into onError's generic message. The flow goes on,
                // so a later refresh updates the state again.
                onBackEvents.emit(Unit)
            }.getOrNull()
        }
        .toStateFlow(viewModelScope, initialState)

    /** The current UI state of the primary actions. */
    val actionsState: StateFlow<CalneVanActionsUiState?> = successCalneVanFlow
        .map {
            // The four method references become the card's click callbacks, so taps on the primary
            // actions are routed back into this ViewModel's handlers.
            calneVanPrimaryActionsUiStateBuilder.toCarpoolCard(
                it, ::handleDepartureTimeUpdateRequest, ::handleNavigationAppInput, ::handleCarpoolCancellationRequest,
                ::handleImmediateCarpoolDepartureRequest,
            )
        }
        .catch { cause ->
            Timber.e(cause, "\uD83D\uDE97 Error while building the primary actions UI state")
            // catch completes this flow once a mapping fails, so actionsState receives no values
            // from later loads; the failure itself reaches the screen as onError's generic
            // message.
            onBackEvents.emit(Unit)
        }
        .toStateFlow(viewModelScope, null)

    /** The pricing UI state of the carpool. */
    val pricingState: StateFlow<RewardUiModel?> = successCalneVanFlow
        .map { calneVanPricingUiStateBuilder.toPricingSection(it, ::handleStartTripClick) }
        .catch { cause ->
            Timber.e(cause, "\uD83D\uDE97 Error while building the pricing UI state")
            // As with the actions state, a pricing mapping failure ends this flow and is reported
            // through onError.
            onBackEvents.emit(Unit)
        }
        .toStateFlow(viewModelScope, null)

    /** The current UI state of the map. */
    val mapState: StateFlow<CalneVanMapUiState?> = successCalneVanFlow
        .map { calneVanMapUiStateBuilder.toRouteInfo(it) }
        .catch { cause ->
            Timber.e(cause, "\uD83D\uDE97 Error while building the map UI state")
            // A map mapping failure likewise ends this flow and is reported through onError.
            onBackEvents.emit(Unit)
        }
        .toStateFlow(viewModelScope, null)

    /**
     * Set to true only by onEditDepartureTime and onStartNowConfirmed. It is reset by their result
     * handling, by their exception handlers, and by every value passing through onError.
     */
    private val loading = MutableStateFlow(false)

    /**
     * Has no replay or buffer, so an action emitted while nobody collects is lost, and emit
     * suspends until current collectors take it.
     */
    private val actionsSubject = MutableSharedFlow<CalneVanAction>()

    /**
     * Holds the dialog content for the next ShowOptionSelectionDialog action; it is only ever
     * replaced, never cleared here.
     */
    private val optionSelectionUiStateSubject = MutableStateFlow<OptionSelectionUiState?>(null)

    /**
     * Set by an InvalidTime edit result, by a start-now Error, and by both exception handlers;
     * handleFeatureSwitchOfflineModeRequest is the only path that sets it back to null.
     */
    private val featureSwitchContactSubject = MutableStateFlow<TextResource?>(null)

    /** The error message to display, if any. */
    val featureSwitchContact: StateFlow<TextResource?> = featureSwitchContactSubject.asStateFlow()

    /** Emits when the carpool details can no longer be displayed. */
    val onShowLegalPolicy: SharedFlow<Unit> = merge(
        onRetryEvents,
        successCarpoolFlow.filter { it is CalneVanLoaded && it.calneVan == null },
    )
        .map { }
        .shareWithDefault(viewModelScope)

    /**
     * onCarpoolSuccessfullyCancelled is the only emitter, and it always sends 2.
     */
    private val backToSearchEvents = MutableSharedFlow<Int>()

    /** Emits the code to leave the screen with. */
    val onBackToSearch: SharedFlow<Int> = backToSearchEvents

    /** Emits the error message to display when something went wrong. */
    val onError: SharedFlow<SimpleTextResource> = merge(
        onBackEvents,
        successCarpoolFlow.filterIsInstance<Throwable>(),
    )
        .map { defaultError }
        .onEach { loading.update { false } }
        .shareWithDefault(viewModelScope)

    /**
     * Emitted on a successful start-now; onLiveNavigation then reads the trip currently held in
     * successCarpoolFlow. If no trip is loaded at that moment, or its calneVan is null, the event
     * is dropped.
     */
    private val liveEvents = MutableSharedFlow<Unit>()

    /** Emits the input used to open the live carpool navigation. */
    val onLiveNavigation: SharedFlow<LiveCarpoolNavigationContract.NavigationInput> = merge(
        liveEvents.mapNotNull { (successCarpoolFlow.value as? CalneVanLoaded)?.calneVan },
        successCalneVanFlow.filter { it.status is CalneVan.TripStatus.Live },
    )
        .map { calneVan -> calneVan.toLiveNavigationInput() }
        .onEach {
            // Runs once per emitted navigation input, whether it came from start-now or from a
            // loaded trip whose status is Live. Each refresh that still returns a Live trip
            // therefore schedules again.
            Timber.d("\uD83D\uDE97 Scheduling an immediate verification of the next 'Live Carpool' departure date/time")
            liveWorkerScheduler.startLive()
        }
        .shareWithDefault(viewModelScope)

    /** The current loading state. */
    val isLoading: StateFlow<Boolean>
        get() = loading

    /** The actions that should be handled by the screen. */
    val actions: SharedFlow<CalneVanAction>
        get() = actionsSubject

    /** The current option selection UI state. */
    val optionSelectionUiState: StateFlow<OptionSelectionUiState?>
        get() = optionSelectionUiStateSubject

    /**
     * The state is stored before the action is emitted. This way, a screen reacting to
     * ShowOptionSelectionDialog reads the new content from optionSelectionUiState.
     */
    private fun handleActionsMenuUIState(actionsMenuUIState: OptionSelectionUiState) {
        optionSelectionUiStateSubject.update { actionsMenuUIState }
        emitActionResponse(CalneVanAction.ShowOptionSelectionDialog)
    }

    /**
     * Goes through java.util.Date, which holds only an instant, so the original offset is not
     * carried into the result.
     */
    private fun OffsetDateTime.toLocalDateTimeCompat(): LocalDateTime =
        LocalDateTime.create(Date.from(toInstant()))

    /**
     * Packs the trip's request id, carpooler id, availability and passenger count; the last
     * argument is always false here.
     */
    private fun CalneVan.toLiveNavigationInput(): LiveCarpoolNavigationContract.NavigationInput =
        LiveCarpoolNavigationContract.NavigationInput(tripRequestId, carpooler.id, isAvailable(), passengersTotalCount, false)

    /**
     * Every vehicle gets the same car icon, with name and information wrapped as plain text
     * resources.
     */
    private fun Vehicle.toVehicleDetailsUiModel(): VehicleDetailsUiModel =
        VehicleDetailsUiModel(ResourceIds.carIcon, SimpleTextResource(name), SimpleTextResource(information))

    /**
     * Item order on screen follows the build order: status items, carpooler items, vehicle details
     * plus a spacer, itinerary, then secondary actions. Any mapper exception propagates to the
     * runCatching in state.
     */
    private fun buildUiState(calneVan: CalneVan): CalneVanUiState {
        val items = buildList {
            addAll(calneVanTitleUiModelsBuilder.buildStatusItems(calneVan))
            // The carpooler mapper's profile picture, message and phone callbacks are wired to
            // handlePricingDetailsClick, handleActionsMenuAction and handleContactAction
            // respectively.
            addAll(
                calneVanCarpoolerUiModelsBuilder.buildItems(
                    calneVan,
                    onProfilePictureClick = ::handlePricingDetailsClick,
                    onContactByMessageClick = ::handleActionsMenuAction,
                    onContactByPhoneClick = ::handleContactAction,
                ),
            )
            // Vehicle details are only shown when the feature is enabled
            val vehicleDetails = calneVan.carpooler.vehicleDetails
                ?.toVehicleDetailsUiModel()
                ?.takeIf { featureFlagProvider.isEnabled(FeatureFlag.VEHICLE_DETAILS) }
            // Both items are added even when vehicleDetails is null, for example when the flag is
            // off or the carpooler has no vehicle. The list then holds VehicleDetails(null)
            // followed by the spacer.
            addAll(
                listOf(
                    CalneVanItem.VehicleDetails(vehicleDetails),
                    CalneVanItem.Space(CommonIcons.actionSpacing),
                ),
            )
            // Itinerary callbacks: geolocation clicks center the map, distance/directions clicks
            // open the navigation app chooser, and meeting point clicks open the edition screen.
            addAll(
                calneVanItineraryUiModelsBuilder.toUiItems(
                    calneVan,
                    onGeoLocationsClick = ::handleMeetingPointLocationDropped,
                    onTransportDistanceDirectionsClick = ::handleNavigationAppInput,
                    onMeetingPointEditionClick = ::handleMeetingPointClick,
                ),
            )
            // Secondary actions only receive the cancellation handler.
            addAll(calneVanSecondaryActionsUiModelsBuilder.buildActions(calneVan, ::handleCarpoolCancellationRequest))
        }
        return CalneVanUiState(items)
    }

    /**
     * Each call starts its own coroutine in viewModelScope, so non-suspending callers such as
     * click callbacks can emit without waiting for the screen to collect.
     */
    private fun emitActionResponse(action: CalneVanAction) {
        viewModelScope.launch {
            actionsSubject.emit(action)
        }
    }

    /**
     * Turns each edit outcome into screen feedback: InvalidAuthToken goes to onShowLegalPolicy,
     * Error goes to onError, InvalidTime shows the use case's message, and Success shows a banner
     * and reloads.
     */
    private suspend fun EditCarpoolDepartureTimeUseCase.EditCarpoolDepartureTimeResult.handleEditResult() {
        when (this) {
            is EditCarpoolDepartureTimeUseCase.EditCarpoolDepartureTimeResult.InvalidAuthToken -> onRetryEvents.emit(Unit)
            is EditCarpoolDepartureTimeUseCase.EditCarpoolDepartureTimeResult.Error -> onBackEvents.emit(Unit)
            is EditCarpoolDepartureTimeUseCase.EditCarpoolDepartureTimeResult.InvalidTime -> {
                // The tracking tag is optional; the screen is only tracked when the result carries
                // one.
                trackingTag?.let { tracker.trackScreen(it) }
                featureSwitchContactSubject.update { SimpleTextResource(errorMessage) }
                loading.update { false }
            }
            is EditCarpoolDepartureTimeUseCase.EditCarpoolDepartureTimeResult.Success -> {
                emitActionResponse(
                    CalneVanAction.ShowSuccessBanner(SimpleTextResource(ExtraResourceIds.departureTimeUpdated)),
                )
                // Reloads so the new departure time appears in every derived state. The banner is
                // emitted first, independently of the reload.
                refreshTripDetails()
                loading.update { false }
            }
        }
    }

    /**
     * Error tracks an optional tag and shows the result's message, falling back to defaultError
     * when the message is null. Success emits a liveEvents value, which leads to onLiveNavigation.
     */
    private suspend fun StartCarpoolImmediatelyUseCase.Result.handleStartNowResult() {
        when (this) {
            is StartCarpoolImmediatelyUseCase.Result.Error -> {
                trackingTag?.let { tracker.trackScreen(it) }
                featureSwitchContactSubject.update { message?.let { SimpleTextResource(it) } ?: defaultError }
            }
            is StartCarpoolImmediatelyUseCase.Result.InvalidAuthToken -> onRetryEvents.emit(Unit)
            is StartCarpoolImmediatelyUseCase.Result.Success -> liveEvents.emit(Unit)
        }
    }

    /** Restarts the loading of the carpool details. */
    fun refreshTripDetails() {
        // Restarts the sharing behind successCarpoolFlow, so the use case is called again with the
        // current navigation input.
        scope.restart()
    }

    /** Handles the successful cancellation of the carpool. */
    fun onCarpoolSuccessfullyCancelled() {
        Timber.i("\uD83D\uDE97 Carpool has been successfully cancelled")
        viewModelScope.launch {
            backToSearchEvents.emit(2)
        }
    }

    /** Handles a newly selected carpooler [action]. */
    fun handleActionsMenuAction(action: CarpoolContactMapper.MessageTarget) {
        // Tracked before branching, so every message target, including Impossible, counts as a
        // click.
        tracker.trackInboxButtonClick()
        val response = when (action) {
            is CarpoolContactMapper.MessageTarget.InAppChat ->
                CalneVanAction.OpenCarpoolerChatChannel(action.navigationInput)
            is CarpoolContactMapper.MessageTarget.Sms ->
                CalneVanAction.StartIntent(action.intentAction, action.phoneNumberUri)
            is CarpoolContactMapper.MessageTarget.Impossible ->
                CalneVanAction.ShowWarningBanner(
                    SimpleTextResource(ExtraResourceIds.carpoolerUnavailable, arrayOf(action.carpoolerName)),
                )
        }
        // Impossible becomes a warning banner naming the carpooler; the other two targets open a
        // chat channel or an SMS intent.
        emitActionResponse(response)
    }

    /** Handles a newly selected contact [action]. */
    fun handleContactAction(action: CarpoolContactMapper.PhoneTarget) {
        // Tracked for every phone target, including Impossible.
        tracker.trackPhoneButtonClick()
        when (action) {
            is CarpoolContactMapper.PhoneTarget.Available ->
                emitActionResponse(CalneVanAction.StartIntent(action.intentAction, action.phoneNumberUri))
            is CarpoolContactMapper.PhoneTarget.Impossible ->
                emitActionResponse(
                    CalneVanAction.ShowWarningBanner(
                        SimpleTextResource(ExtraResourceIds.carpoolerUnavailable, arrayOf(action.carpoolerName)),
                    ),
                )
        }
    }

    /** Handles a new [navigationAppInput]. */
    fun handleNavigationAppInput(navigationAppInput: NavigationUriBuilder.Input?) {
        // Tracked even when the input is null and nothing else happens.
        tracker.trackItineraryButtonClick()
        if (navigationAppInput == null) {
            Timber.w("\uD83D\uDE97 Couldn't build the necessary navigation app input")
            return
        }

        // The chooser mapper may return null, in which case no dialog is shown. Choosing an app in
        // the dialog calls handleNavigationApp.
        navigationAppSelectionUiStateBuilder.buildNavigationDialog(navigationAppInput, ::handleNavigationApp)?.let { selection ->
            handleActionsMenuUIState(selection)
        }
    }

    /** Handles a new [newDepartureTime]. */
    fun onEditDepartureTime(newDepartureTime: LocalTime) {
        // Does nothing unless details are loaded and lanriNoId is non-null. In that case
        // loading is never set to true.
        val lanriNoId = (successCarpoolFlow.value as? CalneVanLoaded)?.calneVan?.lanriNoId
            ?: return

        // From here on, every path clears loading. Success and InvalidTime clear it directly,
        // Error clears it through onError, and thrown exceptions clear it in the handler below.
        loading.update { true }
        val exceptionHandler = CoroutineExceptionHandler { _, _ ->
            featureSwitchContactSubject.update { defaultError }
            loading.update { false }
        }
        // The handler catches exceptions thrown by the use case or by handleEditResult, replacing
        // them with defaultError in featureSwitchContact.
        viewModelScope.launch(exceptionHandler) {
            val result = editCarpoolDepartureTimeUseCase(lanriNoId, newDepartureTime)
            result.handleEditResult()
        }
    }

    /** Handles new meeting point [locations]. */
    fun handleMeetingPointLocationDropped(locations: List<GeoPoint>) {
        // Used as the itinerary's geolocation click callback; the map is centered on all given
        // points.
        emitActionResponse(CalneVanAction.CenterMapOnLocation(locations))
    }

    /** Handles a new clicked [ChangeMeetingPointDataHolder]. */
    fun handleMeetingPointClick(clickedMeetingPoint: ChangeMeetingPointDataHolder) {
        tracker.trackChangeMeetingPointButtonClick()
        emitActionResponse(CalneVanAction.OpenMeetingPointEdition(clickedMeetingPoint))
    }

    /**
     * Handles a new [navigationAppIntentBuilder].
     *
     * @param navigationAppIntentBuilder the [NavigationUriBuilder.Result] used to open external navigation apps.
     */
    fun handleNavigationApp(navigationAppIntentBuilder: NavigationUriBuilder.Result) {
        // Called with the app chosen in the navigation chooser dialog built in
        // handleNavigationAppInput.
        emitActionResponse(CalneVanAction.OpenNavigationApp(navigationAppIntentBuilder))
    }

    /** Handles a new [navigationInput] click. */
    fun handlePricingDetailsClick(navigationInput: PublicProfileContract.PublicProfileInput) {
        // Wired as the carpooler profile picture callback in buildUiState; it opens the public
        // profile.
        tracker.trackCarpoolerProfileButtonClick()
        emitActionResponse(CalneVanAction.OpenCarpoolerPublicProfile(navigationInput))
    }

    /** Clears the current error message. */
    fun handleFeatureSwitchOfflineModeRequest() {
        // Dismisses the message set by the edit or start-now flows.
        featureSwitchContactSubject.update { null }
    }

    /** Handles a new [navigationInput] to start the trip. */
    fun handleStartTripClick(navigationInput: NavigationInput.FromCalneVan) {
        // Wired as the pricing section's callback; it opens pricing details with the given input.
        tracker.trackPriceDetailsButtonClick()
        emitActionResponse(CalneVanAction.OpenPricingDetails(navigationInput))
    }

    /** Handles a cancellation request for the given [calneVan]. */
    fun handleCarpoolCancellationRequest(calneVan: CalneVan) {
        Timber.d("\uD83D\uDE97 Requesting cancellation for carpool with id %s...", calneVan.tripRequestId)
        // Only Pending and Accepted trips open a cancellation screen; Accepted also passes the
        // passenger count. Live, Completed and Cancelled are only logged.
        when (calneVan.status) {
            is CalneVan.TripStatus.Pending -> emitActionResponse(
                CalneVanAction.OpenPendingCarpoolCancellation(
                    calneVan.tripRequestId,
                    calneVan.isAvailable(),
                ),
            )
            is CalneVan.TripStatus.Accepted -> emitActionResponse(
                CalneVanAction.OpenConfirmedCarpoolCancellation(
                    calneVan.tripRequestId,
                    calneVan.isAvailable(),
                    calneVan.passengersTotalCount,
                ),
            )
            is CalneVan.TripStatus.Live,
            is CalneVan.TripStatus.Completed,
            is CalneVan.TripStatus.Cancelled,
            -> Timber.w("\uD83D\uDE97 Carpool with id %s cannot be cancelled", calneVan.tripRequestId)
        }
    }

    /** Handles a departure time update request for the given [calneVan]. */
    fun handleDepartureTimeUpdateRequest(calneVan: CalneVan) {
        Timber.d("\uD83D\uDE97 Requesting departure time update for carpool with id %s...", calneVan.tripRequestId)
        // The screen receives the current departure date/time, converted from its offset form, as
        // the starting value for the picker.
        emitActionResponse(
            CalneVanAction.SelectNewDepartureTime(calneVan.departureTimeEditionAction.departureDateTime.toLocalDateTimeCompat()),
        )
    }

    /** Shows the actions menu for the given [calneVan]. */
    fun onShowCarpoolActionsMenu(calneVan: CalneVan) {
        // Guards the menu mapper. If it throws, no dialog state is stored and onError shows the
        // generic message.
        runCatching {
            handleActionsMenuUIState(
                calneVanActionsMenuUiStateBuilder.buildActions(
                    calneVan,
                    onEditDepartureTime = ::handleDepartureTimeUpdateRequest,
                    onCancelCarpool = ::handleCarpoolCancellationRequest,
                    onStartNow = ::handleImmediateCarpoolDepartureRequest,
                ),
            )
        }.onFailure { throwable ->
            Timber.e(throwable, "\uD83D\uDE97 Error while building the actions menu UI state")
            // A launch is needed because onBackEvents.emit suspends and this function does not.
            viewModelScope.launch { onBackEvents.emit(Unit) }
        }
    }

    /** Handles an immediate carpool departure request for the given [calneVan]. */
    fun handleImmediateCarpoolDepartureRequest(calneVan: CalneVan) {
        Timber.d("\uD83D\uDE97 Requesting immediate departure for carpool with id %s...", calneVan.tripRequestId)
        // Tracked for every request, including Disabled ones that only log.
        tracker.trackMenuLeaveNow()
        // Enabled asks for confirmation, and confirming calls onStartNowConfirmed with
        // lanriNoId. Deactivated shows a warning, and Disabled is only logged.
        when (calneVan.startNowActionStatus) {
            is CalneVan.StartNowActionStatus.Enabled -> emitActionResponse(
                CalneVanAction.ShowConfirmationMessage(
                    TextResource2(ExtraResourceIds.startNowTitle),
                    TextResource2(ExtraResourceIds.startNowMessage),
                    TextResource2(ExtraResourceIds.startNowConfirm),
                    TextResource2(ExtraResourceIds.startNowCancel),
                    TestableCallback(calneVan.lanriNoId, ::onStartNowConfirmed),
                ),
            )
            is CalneVan.StartNowActionStatus.Deactivated -> emitActionResponse(
                CalneVanAction.ShowWarningMessage(
                    TextResource2(ExtraResourceIds.startNowDeactivatedTitle),
                    TextResource2(ExtraResourceIds.startNowDeactivatedMessage),
                    TextResource2(ExtraResourceIds.startNowDeactivatedButton),
                ),
            )
            is CalneVan.StartNowActionStatus.Disabled -> Timber.w(
                "\uD83D\uDE97 Immediate departure action is disabled for carpool with id %s",
                calneVan.tripRequestId,
            )
        }
    }

    /** Starts the carpool with the given [lanriNoId] immediately. */
    fun onStartNowConfirmed(lanriNoId: String) {
        // Reached from the confirmation callback built in handleImmediateCarpoolDepartureRequest,
        // with the trip's lanriNoId.
        tracker.trackRequestLeaveNow()
        loading.update { true }
        val exceptionHandler = CoroutineExceptionHandler { _, _ ->
            featureSwitchContactSubject.update { defaultError }
            loading.update { false }
        }
        viewModelScope.launch(exceptionHandler) {
            startCarpoolImmediatelyUseCase.startImmediately(lanriNoId).handleStartNowResult()
            // Runs after any non-throwing result, so an Error message and an InvalidAuthToken both
            // end with loading cleared; a thrown exception is cleared by the handler instead.
            loading.update { false }
        }
    }

    companion object {
        /**
         * Shows a single loader item until the first CalneVan is mapped into state.
         */
        private val initialState = CalneVanUiState(listOf(CalneVanItem.Loader))
        /**
         * Shared by onError, both exception handlers, and the start-now Error fallback.
         */
        private val defaultError = SimpleTextResource(ExtraResourceIds.genericError)
    }
}
