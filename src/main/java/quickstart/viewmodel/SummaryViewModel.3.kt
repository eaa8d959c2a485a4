/*
 * Drives a ride summary screen from a carpooler id held in saved state. Three request streams
 * (refresh, address swap, send) are each combined with that id and switched, through
 * flatMapLatest, onto the summary use case, the swap interactor or the quickstart repository.
 * Their results fan out into a loading flag, error resource ids, error texts, the screen's UI
 * state and one stream of navigation events. Click handlers record a tracker event, then emit into
 * a request or navigation flow from viewModelScope. Nothing loads until refreshSummary has been
 * called and an id is present.
 */
package quickstart.viewmodel

import actions.PayloadAction
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.interactor.SummaryUseCase
import app.interactor.SummaryUseCase.SummaryState
import app.interactor.SwapPickUpDropOffPlacesInteractor
import app.interactor.SwapPickUpDropOffPlacesInteractor.SwapResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.quickstart.mapping.NextStepToActionMapper
import app.carpool.model.IncentiveReward
import app.carpool.model.RewardType
import app.carpool.model.RideSummary
import app.identitycheck.AddPaymentContract.Output as AddPaymentResult
import app.carpool.navigation2.NavigationInput
import priceinfo.RewardUiModel
import carpool.flow.CarpoolerDataSource
import carpool.flow.CarpoolerDataSource.QuickstartState
import resources.R
import text.TextResource
import quickstart.tracking.QuickstartEventTracker
import app.onboarding2.NavigationEvent
import app.onboarding2.OnboardingState
import app.onboarding2.SummaryItem
import app.onboarding2.SummaryUiState
import androidx.core.os.formatDateTime
import androidx.core.os.formatShortTime
import androidx.core.os.shareWithDefault
import androidx.core.os.stateInDefault
import app.quickstart.common.ExtraResourceIds

class SummaryViewModel(
    savedStateHandle: SavedStateHandle,
    internal val getSummaryUseCase: SummaryUseCase,
    internal val swapPickUpDropOffPlacesInteractor: SwapPickUpDropOffPlacesInteractor,
    private val summaryRepository: CarpoolerDataSource,
    private val nextStepMapper: NextStepToActionMapper,
    private val tracker: QuickstartEventTracker
) : ViewModel() {
    /**
     * Null until the saved-state key holds an id; click handlers read its current value directly,
     * so they do nothing while it is null.
     */
    private val carpoolerIdState: StateFlow<String?> =
        savedStateHandle.getStateFlow("extra_key_quickstart_carpooler_id", null)

    /**
     * Drops nulls so every combine below waits until an id exists instead of calling the data
     * layer with null.
     */
    private val carpoolerIdFlow: Flow<String> = carpoolerIdState.filterNotNull()

    // Replays the last refresh request so the summary loads as soon as a carpooler id is available
    private val refreshRequests: MutableSharedFlow<Unit> = MutableSharedFlow(replay = 1)
    /**
     * Nothing loads until both a refresh request and a carpooler id have arrived. A new request or
     * id cancels the load in progress. A failed load becomes Error, and later requests load again.
     */
    private val summaryResultState: StateFlow<SummaryState?> =
        combine(refreshRequests, carpoolerIdFlow) { _, carpoolerId -> carpoolerId }
            .flatMapLatest { carpoolerId -> getSummaryUseCase.getSummary(carpoolerId).catch { emit(SummaryState.Error) } }
            .catch { }
            .stateInDefault(viewModelScope, null)

    /**
     * No replay: a swap click emitted while nothing collects is lost, and a later id change
     * re-runs the last swap request through combine.
     */
    private val addressSwapRequests: MutableSharedFlow<Unit> = MutableSharedFlow()

    /**
     * The inner catch turns an interactor exception into Error so the outer stream keeps running
     * for later clicks. The outer catch only ends the stream quietly if an operator after it
     * fails.
     */
    private val addressSwapResults: SharedFlow<SwapResult> =
        combine(addressSwapRequests, carpoolerIdFlow) { _, carpoolerId -> carpoolerId }
            .flatMapLatest { carpoolerId -> swapPickUpDropOffPlacesInteractor(carpoolerId).catch { emit(SwapResult.Error) } }
            .onEach { result ->
                if (result is SwapResult.InvalidAddress) {
                    // Only InvalidAddress results that carry a tag are reported; a null tag
                    // reports nothing.
                    result.trackingTag?.let { errorTag -> reportError(errorTag) }
                }
            }
            .catch { }
            .shareWithDefault(viewModelScope)

    /**
     * Becomes true only when the payment step is cancelled and is never reset. It is passed to
     * observeQuickstart as the skip flag.
     */
    private val swapCompleted = MutableStateFlow(false)

    private val sendRequests: MutableSharedFlow<Unit> = MutableSharedFlow()

    /**
     * Once a send request has arrived, a later change of swapCompleted re-subscribes
     * observeQuickstart with the new flag. flatMapLatest then cancels the subscription made with
     * the old flag.
     */
    private val submissionResults: SharedFlow<QuickstartState> =
        combine(sendRequests, carpoolerIdFlow, swapCompleted) { _, carpoolerId, skip -> carpoolerId to skip }
            .flatMapLatest { (carpoolerId, skip) -> summaryRepository.observeQuickstart(carpoolerId, skip).catch { emit(QuickstartState.Error) } }
            .onEach { result ->
                if (result is QuickstartState.InvalidQuickstart) {
                    // Reports the tag of an InvalidQuickstart result before errorMessages extracts
                    // its text.
                    result.trackingTag?.let { errorTag -> reportError(errorTag) }
                }
            }
            .catch { }
            .shareWithDefault(viewModelScope)

    /**
     * combine emits only after every source has emitted once. The two shared flows therefore start
     * with false, while the StateFlow already starts at null, which maps to false. Example: swap
     * Progress with the other two false gives true.
     */
    val loadingState: StateFlow<Boolean> = combine(
        summaryResultState.map { it is SummaryState.Loading },
        addressSwapResults.map { it is SwapResult.Progress }.onStart { emit(false) },
        submissionResults.map { it is QuickstartState.Loading }.onStart { emit(false) }
    ) { summaryLoading, swapLoading, submissionLoading -> summaryLoading || swapLoading || submissionLoading }
        .stateInDefault(viewModelScope, false)

    /**
     * Each Error from any of the three sources emits the same no-network string resource id, once
     * per Error.
     */
    val progressStep: SharedFlow<Int> = merge(
        summaryResultState.filterIsInstance<SummaryState.Error>(),
        addressSwapResults.filterIsInstance<SwapResult.Error>(),
        submissionResults.filterIsInstance<QuickstartState.Error>()
    )
        .map { R.string.error_no_network }
        .shareWithDefault(viewModelScope)

    /**
     * Results without an errorMessage are dropped here, though their tracking tag was still
     * reported upstream.
     */
    val errorMessages: SharedFlow<String> = merge(
        addressSwapResults.filterIsInstance<SwapResult.InvalidAddress>().mapNotNull { it.errorMessage },
        submissionResults.filterIsInstance<QuickstartState.InvalidQuickstart>().mapNotNull { it.errorMessage }
    )
        .shareWithDefault(viewModelScope)

    /**
     * Holds the UI built from whichever success came last, either a load or a swap. It is null
     * until the first success. Combining with the id rebuilds the UI from the last success when
     * the id changes.
     */
    val summaryState: StateFlow<SummaryUiState?> = merge(
        summaryResultState.filterIsInstance<SummaryState.Success>()
            .combine(carpoolerIdFlow) { state, id -> state.details.toSummaryUiState(id) },
        addressSwapResults.filterIsInstance<SwapResult.Success>()
            .combine(carpoolerIdFlow) { result, id -> result.summaryDetails.toSummaryUiState(id) }
    ).stateInDefault(viewModelScope, null)

    /**
     * Fed only by navigateTo; it has no replay, so steps emitted while nothing collects are
     * dropped.
     */
    private val navigationCommands: MutableSharedFlow<OnboardingState> = MutableSharedFlow()

    /**
     * A successful submission's next step is turned into an OnboardingState by the mapper and
     * joins the manually chosen steps.
     */
    private val navigationSteps: SharedFlow<OnboardingState> = merge(
        navigationCommands,
        submissionResults.filterIsInstance<QuickstartState.Success>().map { nextStepMapper.map(it.nextStep) }
    )
        .shareWithDefault(viewModelScope)

    /**
     * Receives the events built into the footer's PayloadAction by buildFooter.
     */
    private val priceDetailsClicks = MutableSharedFlow<NavigationEvent.PriceDetails>()

    /**
     * An InvalidAuthToken from any source becomes a Logout event.
     */
    private val navigationSource: SharedFlow<NavigationEvent.Logout> = merge(
        summaryResultState.filterIsInstance<SummaryState.InvalidAuthToken>(),
        addressSwapResults.filterIsInstance<SwapResult.InvalidAuthToken>(),
        submissionResults.filterIsInstance<QuickstartState.InvalidAuthToken>()
    )
        .map { NavigationEvent.Logout }
        .shareWithDefault(viewModelScope)

    /**
     * The single stream of screen navigation: logout, price details and step changes.
     */
    val navigationState: SharedFlow<NavigationEvent> = merge(
        navigationSource,
        priceDetailsClicks,
        navigationSteps.map { it.toNavigationEvent() }
    )
        .shareWithDefault(viewModelScope)

    /**
     * Tracking runs at once on the caller's thread; the emit is launched because emit is a
     * suspending call.
     */
    fun onAddressSwapClick() {
        tracker.trackSummarySwitchMpButtonClick()
        viewModelScope.launch {
            addressSwapRequests.emit(Unit)
        }
    }

    /**
     * Opens drop-off selection for the current id; without an id only the tracking call happens.
     */
    fun onDriverInfoClick() {
        tracker.trackSummaryDropoffButtonClick()
        carpoolerIdState.value?.let { carpoolerId ->
            navigateTo(OnboardingState.DropOffSelection(carpoolerId))
        }
    }

    /**
     * Opens pickup selection for the current id; also bound to the date and pickup rows of the
     * summary list.
     */
    fun onPickupInfoClick() {
        tracker.trackSummaryPickupButtonClick()
        carpoolerIdState.value?.let { carpoolerId ->
            navigateTo(OnboardingState.PickupSelection(carpoolerId))
        }
    }

    /**
     * A completed payment changes nothing. A cancelled one sets swapCompleted, which re-runs a
     * pending submission with skip set to true.
     */
    fun onResultReceived(result: AddPaymentResult) {
        when (result) {
            AddPaymentResult.Completed -> Unit

            AddPaymentResult.Cancelled -> {
                swapCompleted.update { true }
            }
        }
    }

    /**
     * Navigates to the carpooler availabilities step when an id is present.
     */
    fun onSupportClick() {
        tracker.trackSummaryClosePageButtonClick()
        carpoolerIdState.value?.let { carpoolerId ->
            navigateTo(OnboardingState.CarpoolerAvailabilities(carpoolerId))
        }
    }

    /**
     * Navigates to departure date and time selection when an id is present.
     */
    fun onHelpClick() {
        tracker.trackSummarySwitchMpButtonClick()
        carpoolerIdState.value?.let { carpoolerId ->
            navigateTo(OnboardingState.DepartureDateTimeSelection(carpoolerId))
        }
    }

    /**
     * Invoked by the footer's PayloadAction with the event built for it. Tracking and emission
     * both run inside the coroutine.
     */
    fun onPriceDetailsClick(navigationState: NavigationEvent.PriceDetails) {
        viewModelScope.launch {
            tracker.trackSummaryPriceDetailsButtonClick()
            priceDetailsClicks.emit(navigationState)
        }
    }

    /**
     * refreshRequests replays its last value, so a refresh made before the id exists still
     * triggers a load once the id appears. Each later call reloads and cancels any load in
     * progress.
     */
    fun refreshSummary() {
        viewModelScope.launch {
            refreshRequests.emit(Unit)
        }
    }

    /**
     * Starts or restarts a submission. The current swapCompleted value is used as the skip flag.
     */
    fun sendRequest() {
        viewModelScope.launch {
            tracker.trackSummarySendRequestButtonClick()
            sendRequests.emit(Unit)
        }
    }

    /**
     * Records a page view only; it changes no state.
     */
    fun onDismiss() {
        tracker.trackSummaryPageView()
    }

    /**
     * Emitted in a coroutine because emit suspends; the step reaches navigationState through
     * navigationSteps.
     */
    private fun navigateTo(step: OnboardingState) {
        viewModelScope.launch {
            navigationCommands.emit(step)
        }
    }

    /**
     * The two identity-check states pass their navigationInput to dedicated redirection events.
     * Every other state is wrapped unchanged in NavigateToStep.
     */
    private fun OnboardingState.toNavigationEvent(): NavigationEvent = when (this) {
        is OnboardingState.IdentityCheckOnboarding -> NavigationEvent.IdentityCheckExplanationRedirection(navigationInput)
        is OnboardingState.PendingIdentityCheck -> NavigationEvent.PendingIdentityCheckRedirection(navigationInput)
        else -> NavigationEvent.NavigateToStep(this)
    }

    /**
     * Builds seven rows in a fixed order whose callbacks are bound to this ViewModel's handlers.
     * The pickup row and the swap row both show the pickup time; the drop-off row shows the
     * drop-off time.
     */
    private fun buildSummaryItems(rideSummary: RideSummary): List<SummaryItem> = listOf(
        SummaryItem.Headline(R.string.summary_title),
        SummaryItem.OtherCarpoolerInfo(
            title = getSecondaryActionLabelRes(rideSummary),
            carpoolerName = rideSummary.name,
            carpoolerPictureUrl = rideSummary.pictureUrl
        ),
        SummaryItem.CurrentCarpoolerRole(
            title = R.string.summary_role_label,
            roleResId = getPrimaryActionLabelRes(rideSummary),
            onSelection = ::onDriverInfoClick
        ),
        SummaryItem.PickUpDateTime(
            title = R.string.summary_date_label,
            pickUpDateTime = rideSummary.pickupDateTime.formatDateTime(),
            onSelection = ::onPickupInfoClick
        ),
        SummaryItem.PickUpAddressAndTime(
            address = rideSummary.pickup.line1,
            addressDetails = rideSummary.pickup.line2,
            onSelection = ::onPickupInfoClick,
            time = rideSummary.pickupDateTime.toLocalTime().formatShortTime()
        ),
        SummaryItem.AddressSwap(
            onSelection = ::onAddressSwapClick,
            time = rideSummary.pickupDateTime.toLocalTime().formatShortTime()
        ),
        SummaryItem.DropOffAddressAndTime(
            address = rideSummary.dropoff.line1,
            addressDetails = rideSummary.dropoff.line2,
            onSelection = ::onDriverInfoClick,
            time = rideSummary.dropoffDateTime.toLocalTime().formatShortTime()
        )
    )

    /**
     * As an expression, this when must cover every RewardType, so adding a type requires a new
     * branch here.
     */
    private fun IncentiveReward.toBadgeUi(): RewardUiModel.Earning.IncentiveReward = when (type) {
        RewardType.ENERGY_SAVING_CERTIFICATES -> RewardUiModel.Earning.IncentiveReward.EnergySavingCertificates(formattedAmount)
        RewardType.REFERRAL -> RewardUiModel.Earning.IncentiveReward.Referral(formattedAmount)
    }

    /**
     * Drivers get an Earning footer with price, hint and an optional reward badge, and passengers
     * get a Contribution footer. The boolean passed to FromQuickStart is true for drivers and
     * false for passengers.
     */
    private fun buildFooter(rideSummary: RideSummary, carpoolerId: String): RewardUiModel = when (rideSummary) {
        is RideSummary.Driver -> RewardUiModel.Earning(
            TextResource(R.string.summary_earning_label),
            rideSummary.price,
            rideSummary.incentiveHint,
            rideSummary.incentiveReward?.toBadgeUi(),
            TextResource(R.string.see_details),
            PayloadAction(
                NavigationEvent.PriceDetails(NavigationInput.FromQuickStart(true, carpoolerId)),
                ::onPriceDetailsClick
            )
        )
        is RideSummary.Passenger -> RewardUiModel.Contribution(
            TextResource(R.string.summary_contribution_label),
            rideSummary.priceBeforeDiscount,
            when (rideSummary.isFreeRidePassenger) {
                // Free-ride passengers see the free label in place of their price;
                // priceBeforeDiscount is still shown.
                true -> TextResource(R.string.summary_free)
                false -> TextResource(rideSummary.price)
            },
            TextResource(R.string.see_details),
            PayloadAction(
                NavigationEvent.PriceDetails(NavigationInput.FromQuickStart(false, carpoolerId)),
                ::onPriceDetailsClick
            )
        )
    }

    /**
     * Role label for the current carpooler: driver or passenger.
     */
    private fun getPrimaryActionLabelRes(rideSummary: RideSummary): Int = when (rideSummary) {
        is RideSummary.Driver -> R.string.summary_role_driver
        is RideSummary.Passenger -> R.string.summary_role_passenger
    }

    /**
     * Label for the other party: a driver sees "your passenger", a passenger sees "your driver".
     */
    private fun getSecondaryActionLabelRes(rideSummary: RideSummary): Int = when (rideSummary) {
        is RideSummary.Driver -> R.string.summary_your_passenger
        is RideSummary.Passenger -> R.string.summary_your_driver
    }

    /**
     * Pairs the item list with the footer; the id is needed only by the footer's price-details
     * action.
     */
    private infix fun RideSummary.toSummaryUiState(carpoolerId: String) = SummaryUiState(
        summaryItems = buildSummaryItems(this),
        priceInfoUiModel = buildFooter(this, carpoolerId)
    )

    /**
     * Shared by the swap and submission streams to record an error tag.
     */
    private fun reportError(errorTag: String) {
        tracker.trackErrorTagView(errorTag)
    }
}
