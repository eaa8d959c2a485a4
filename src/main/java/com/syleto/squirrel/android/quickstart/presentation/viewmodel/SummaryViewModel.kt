/*
 * Holds the summary screen's state, turning taps into requests to load, swap places or submit, and
 * turning the results into UI streams. Each action goes through a private signal flow that is
 * combined with the saved carpooler id and switched with flatMapLatest into one of three result
 * streams. Those result streams are then filtered by state type into the loading flag, title,
 * messages, summary model and one-off effects. Nothing loads until refreshSummary has emitted at
 * least once and the saved handle holds a non-null carpooler id.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import details.CarpoolerDetails
import icons.IconResources
import interactor.ScreenEvent
import interactor.ScreenEvent.ScreenEventState
import interactor.ScreenResult
import interactor.ScreenResult.ScreenResultState
import kotlinx.coroutines.flow.MutableSharedFlow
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
import kotlinx.coroutines.launch
import model.CarpoolerRole
import model.Member
import model.Summary
import repository.ItemEvent
import repository.ItemEvent.ItemEventState
import resources.StringResources
import text.StringResource
import tracking.Tracker
import ui.StepIcon
import ui.SummaryEffect
import ui.SummaryItem
import ui.SummaryStep
import ui.SummaryUiState
import utils.toDateText
import utils.toSharedFlow
import androidx.core.os.toStateFlow
import utils.toTimeText

/**
 * ViewModel of the summary screen. It loads the carpooler's summary ([ScreenResult]),
 * swaps the pick-up and drop-off places ([ScreenEvent]) and submits the request ([ItemEvent]),
 * and exposes the loading state, the summary state, messages and navigation effects.
 */
internal class SummaryViewModel(
    savedStateHandle: SavedStateHandle,
    private val getSummaryInteractor: ScreenResult,
    private val swapPickUpDropOffPlacesInteractor: ScreenEvent,
    private val summaryRepository: ItemEvent,
    private val tracker: Tracker
) : ViewModel() {

    // === Data sources ===
    private val carpoolerId: StateFlow<String?> = savedStateHandle.getStateFlow<String?>(
        "carpooler_id_extra",
        null
    )

    // Replays the last refresh request to late collectors
    private val refreshSignal = MutableSharedFlow<Unit>(replay = 1)

    /**
     * combine waits for both sources, so loading starts only after the first refresh. A new
     * refresh or a new id re-runs it, and flatMapLatest cancels any load still running. The inner
     * catch ends just the failed load, so the outer chain stays alive for the next refresh.
     */
    private val summaryData: StateFlow<ScreenResultState?> = combine(
        refreshSignal,
        carpoolerId
    ) { _, id -> id }
        .filterNotNull()
        .flatMapLatest { id -> getSummaryInteractor.getUpdateState(id).catch { } }
        .catch { }
        .toStateFlow(viewModelScope, null)

    /**
     * With no replay and no buffer, a swap click emitted while nothing collects this flow is not
     * kept.
     */
    private val addressSwapSignal = MutableSharedFlow<Unit>()
    /**
     * Follows the same pattern as summaryData. Each swap click starts a new swap for the current
     * id and cancels the previous one.
     */
    private val addressSwapResult: SharedFlow<ScreenEventState> = combine(
        addressSwapSignal,
        carpoolerId
    ) { _, id -> id }
        .filterNotNull()
        .flatMapLatest { id -> swapPickUpDropOffPlacesInteractor.processEvent(id).catch { } }
        .onEach { state ->
            if (state is ScreenEventState.ScreenEventSecond) {
                // Only error states that carry a tag are tracked. A null tag is skipped, but its
                // message and Error effect still flow below.
                state.errorTag?.let { tag -> reportError(tag) }
            }
        }
        .catch { }
        .toSharedFlow(viewModelScope)

    /**
     * Like addressSwapSignal, this has no replay, so only clicks made while the submission chain
     * is collected reach the repository.
     */
    private val sendRequestSignal = MutableSharedFlow<Unit>()
    /**
     * Submits for the current id and tracks tagged errors the same way as the swap chain.
     */
    private val submissionResult: SharedFlow<ItemEventState> = combine(
        sendRequestSignal,
        carpoolerId
    ) { _, id -> id }
        .filterNotNull()
        .flatMapLatest { id -> summaryRepository.processEvent(id).catch { } }
        .onEach { state ->
            if (state is ItemEventState.ItemEventThird) {
                state.errorTag?.let { tag -> reportError(tag) }
            }
        }
        .catch { }
        .toSharedFlow(viewModelScope)

    // === Loading signal ===
    private val isLoading: StateFlow<Boolean> = combine(
        summaryData.map { it is ScreenResultState.Loading },
        addressSwapResult.map { it is ScreenEventState.Loading }.onStart { emit(false) },
        submissionResult.map { it is ItemEventState.Loading }.onStart { emit(false) }
    ) { summaryLoading, swapLoading, submissionLoading ->
        summaryLoading || swapLoading || submissionLoading
    }.toStateFlow(viewModelScope, false)

    /**
     * The flag is true while any of the three operations reports Loading. For example, summary
     * Loading with swap and submit idle gives true. The swap and submit sources are seeded with
     * false because combine would otherwise wait until both had emitted once.
     */
    val getIsLoading: StateFlow<Boolean> get() = isLoading

    // === Title stripe ===
    private val titleResId: SharedFlow<Int> = merge(
        summaryData.filterIsInstance<ScreenResultState.Completed>(),
        addressSwapResult.filterIsInstance<ScreenEventState.Completed>(),
        submissionResult.filterIsInstance<ItemEventState.Completed>()
    ).map { StringResources.completedTitle }
        .toSharedFlow(viewModelScope)

    /**
     * Any Completed state from the three operations yields the same completed-title resource.
     */
    val getTitleResId: SharedFlow<Int>
        get() = titleResId

    // === Message stripe ===
    private val messages: SharedFlow<String> = merge(
        addressSwapResult.filterIsInstance<ScreenEventState.ScreenEventSecond>().mapNotNull { it.message },
        submissionResult.filterIsInstance<ItemEventState.ItemEventThird>().mapNotNull { it.message }
    ).toSharedFlow(viewModelScope)

    /**
     * Only the error states of swap and submission feed messages, and those without a message are
     * dropped.
     */
    val getMessages: SharedFlow<String>
        get() = messages

    // === Summary stripe ===
    val getSummaryState: StateFlow<SummaryUiState?> = merge(
        summaryData.filterIsInstance<ScreenResultState.ScreenResultFirst>()
            .combine(carpoolerId.filterNotNull()) { state, id -> state.data.buildSummaryState(id) },
        addressSwapResult.filterIsInstance<ScreenEventState.Success>()
            .combine(carpoolerId.filterNotNull()) { state, id -> state.summary.buildSummaryState(id) }
    ).toStateFlow(viewModelScope, null)

    // === Effects stripe ===
    private val navigationEvents = MutableSharedFlow<SummaryStep>()
    /**
     * Merges steps requested by taps with steps that a load or submission reports as Incomplete.
     */
    private val navigationState: SharedFlow<SummaryStep> = merge(
        navigationEvents,
        summaryData.filterIsInstance<ScreenResultState.Incomplete>().map { it.step },
        submissionResult.filterIsInstance<ItemEventState.Incomplete>().map { it.step }
    ).toSharedFlow(viewModelScope)

    /**
     * All three failure shapes collapse into the single Error effect, so the UI cannot tell which
     * operation failed.
     */
    private val stepsState: SharedFlow<SummaryEffect.Error> = merge(
        summaryData.filterIsInstance<ScreenResultState.Failure>(),
        addressSwapResult.filterIsInstance<ScreenEventState.ScreenEventSecond>(),
        submissionResult.filterIsInstance<ItemEventState.ItemEventThird>()
    ).map { SummaryEffect.Error }
        .toSharedFlow(viewModelScope)

    /**
     * Each step is paired with the latest non-null id. Because this is combine, a later id change
     * re-emits the last step with the new id.
     */
    val getUiEffects: SharedFlow<SummaryEffect> = merge(
        combine(navigationState, carpoolerId.filterNotNull()) { step, id -> SummaryEffect.Navigate(step, id) },
        stepsState
    ).toSharedFlow(viewModelScope)

    /**
     * The emit runs in a coroutine because it suspends, which lets the click handlers stay plain
     * functions.
     */
    private fun navigateToStep(step: SummaryStep) {
        viewModelScope.launch { navigationEvents.emit(step) }
    }

    /**
     * Maps the domain summary into the screen model. Pending summaries show the default subtitle
     * instead of the description. The badge icon appears when the summary is pending or has a
     * notice; for example, isPending false with a non-null notice still gives the badge.
     */
    private fun Summary.buildSummaryState(carpoolerId: String): SummaryUiState {
        val steps = buildStepList()
        val actionResId = when (role) {
            CarpoolerRole.Driver -> StringResources.actionDriver
            CarpoolerRole.Passenger -> StringResources.actionPassenger
        }
        val subtitle = when (isPending) {
            true -> StringResource(StringResources.defaultSubtitle)
            false -> StringResource(description)
        }
        val icon = when (isPending || notice != null) {
            true -> IconResources.badge
            false -> null
        }
        return SummaryUiState(
            steps,
            actionResId,
            message != null,
            message,
            notice != null,
            name,
            subtitle,
            icon,
            toSummaryDetails(),
            CarpoolerDetails.Contact(isVerified, carpoolerId)
        )
    }

    /**
     * Builds seven items in a fixed order. The click lambdas are bound to this ViewModel's
     * handlers, so taps in the list come back here for tracking and navigation.
     */
    private fun Summary.buildStepList(): List<SummaryItem> = listOf(
        SummaryItem.Header(StringResources.summaryHeader),
        SummaryItem.Route(role.toTitleRes(), origin, destination),
        SummaryItem.Role(StringResources.roleLabel, role.toStepIcon(), this@SummaryViewModel::onTimeClick),
        SummaryItem.Price(StringResources.dateLabel, pickUpDateTime.toDateText(), this@SummaryViewModel::onPriceClick),
        SummaryItem.PickUp(
            pickUp.name,
            pickUp.address,
            this@SummaryViewModel::onPickUpClick,
            pickUpDateTime.toLocalTime().toTimeText()
        ),
        SummaryItem.DropOff(this@SummaryViewModel::onAddressSwapClick, pickUpDateTime.toLocalTime().toTimeText()),
        SummaryItem.DropOffTime(
            dropOff.name,
            dropOff.address,
            this@SummaryViewModel::onDropOffClick,
            dropOffDateTime.toLocalTime().toTimeText()
        )
    )

    /**
     * Both role mappers use exhaustive when blocks, so a new CarpoolerRole value will not compile
     * until it is mapped here.
     */
    private fun CarpoolerRole.toTitleRes(): Int = when (this) {
        CarpoolerRole.Driver -> StringResources.roleTitleDriver
        CarpoolerRole.Passenger -> StringResources.roleTitlePassenger
    }

    /**
     * The second Profile argument is always null. The member list keeps the order of members.
     */
    private fun Summary.toSummaryDetails(): CarpoolerDetails.Profile = CarpoolerDetails.Profile(
        isVerified,
        null,
        name,
        description,
        members.map { it.toProfileItem() },
        isPending,
        pictureUrl
    )

    /**
     * Copies id, name, picture and description field by field.
     */
    private fun Member.toProfileItem(): CarpoolerDetails.Profile.Item =
        CarpoolerDetails.Profile.Item(id, name, pictureUrl, description)

    private fun CarpoolerRole.toStepIcon(): StepIcon = when (this) {
        CarpoolerRole.Driver -> StepIcon.Driver(StringResources.roleDriver)
        CarpoolerRole.Passenger -> StepIcon.Passenger(StringResources.rolePassenger)
    }

    // === Error tracking ===
    private fun reportError(errorTag: String) {
        // Called only from the onEach steps of the swap and submission chains.
        tracker.trackError(errorTag)
    }

    // === UI action handlers ===
    fun onAddressSwapClick() {
        // The click is tracked right away, before the swap request is emitted.
        tracker.trackAddressSwapClick()
        viewModelScope.launch { addressSwapSignal.emit(Unit) }
    }

    fun onPickUpClick() {
        tracker.trackPickUpClick()
        navigateToStep(SummaryStep.PickUp)
    }

    fun onDropOffClick() {
        tracker.trackDropOffClick()
        navigateToStep(SummaryStep.DropOff)
    }

    fun onTimeClick() {
        tracker.trackTimeClick()
        navigateToStep(SummaryStep.Time)
    }

    fun onPriceClick() {
        tracker.trackPriceClick()
        navigateToStep(SummaryStep.Price)
    }

    fun onCloseClick() {
        tracker.trackCloseClick()
    }

    fun onHelpClick() {
        tracker.trackHelpClick()
    }

    /**
     * The refresh signal replays its last value, so a refresh emitted before the summary chain is
     * collected still triggers the first load.
     */
    fun refreshSummary() {
        viewModelScope.launch { refreshSignal.emit(Unit) }
    }

    fun sendRequest() {
        viewModelScope.launch {
            // Tracking runs inside the coroutine, just before the emit, so it is recorded even if
            // no submission collector receives the signal.
            tracker.trackSendRequest()
            sendRequestSignal.emit(Unit)
        }
    }

}
