/*
 * Turns entry-point content into screen state and sends the user's submit choice, reporting the
 * outcome as one-shot effects. A load starts from the flow input held in the saved state and
 * reruns on every refresh signal (at start-up, on each push event, or on request), and a newer
 * load cancels the older one. Each content result is mapped to a state type with its labels and
 * colors. A submit emits SubmitStarted and then one outcome effect.
 */
package com.syleto.squirrel.android.esc.presentation.viewmodel

import usecase.GetEntryPointContentUseCase
import usecase.GetEntryPointContentUseCase.Result
import usecase.SubmitEntryPointInteractor
import domain.EntryPointContent
import domain.EscStep
import domain.EscType
import domain.Section
import domain.SectionItem
import domain.StepStatus
import domain.SubmitAction
import state.EntryPointEffect
import state.EntryPointState
import tracking.NameStepTracker
import navigation.FlowInput
import logging.Logger
import common.ClickHandler
import common.PushNotificationEventListener
import flows.stateIn
import color.ColorRef
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import design.ColorAttrs
import design.StatusLabels
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import theme.ThemeColors
import labels.TypeLabels
import strings.StringResources

/**
 * The same key is read twice: as a flow that drives loading, and directly by isFlowInputEnabled.
 */
private const val KEY_ENTRY_POINT_FLOW_INPUT = "extra_key_flow_input"

class EntryPointViewModel(
    getEntryPointContentUseCase: GetEntryPointContentUseCase,
    pushNotificationEventListener: PushNotificationEventListener,
    private val submitInteractor: SubmitEntryPointInteractor,
    private val savedStateHandle: SavedStateHandle,
    private val tracker: NameStepTracker,
) : ViewModel() {

    // Replays the last signal so a new combination reloads the content
    private val refreshSignal = MutableSharedFlow<Unit>(replay = 1)
    /**
     * Stays null until something stores an input under the key. While it is null, the screen shows
     * the Error state.
     */
    private val flowInput = savedStateHandle.getStateFlow<FlowInput?>(KEY_ENTRY_POINT_FLOW_INPUT, null)
    /**
     * Has no replay or buffer, so an effect emitted while nothing collects is dropped.
     */
    private val effects = MutableSharedFlow<EntryPointEffect>()

    /**
     * Each push event only triggers a refresh. The event's payload is ignored.
     */
    init {
        pushNotificationEventListener.events()
            .map { refreshEntryPointState() }
            .launchIn(viewModelScope)

        // combine emits nothing until both sources have emitted once, so this first signal is what
        // starts the initial load.
        refreshEntryPointState()
    }

    /**
     * Emits on each refresh and each flow-input change. flatMapLatest cancels any load still
     * running, so only the newest result reaches the state. The state starts as Loading.
     */
    val entryPointState: StateFlow<EntryPointState> =
        combine(refreshSignal, flowInput) { _, flowInput -> flowInput }
            .flatMapLatest { flowInput ->
                if (flowInput != null) {
                    // A failure in the content flow is logged and turned into an Error state,
                    // which ends this inner flow. The next refresh starts a new one.
                    getEntryPointContentUseCase(flowInput.entryPointId)
                        .map(::toEntryPointState)
                        .catch { exception ->
                            Logger.error(exception, "Error while initializing entry-point step")
                            emit(EntryPointState.Error(StringResources.unknownError))
                        }
                } else {
                    flowOf(EntryPointState.Error(StringResources.unknownError))
                }
            }
            .stateIn(viewModelScope, EntryPointState.Loading)

    fun getEffects(): SharedFlow<EntryPointEffect> = effects

    /**
     * Empty and Error states always allow proceeding. Every other state defers to the saved
     * input's enabled flag. The when is exhaustive, so any new state type must be placed here.
     */
    fun canProceed() = when (entryPointState.value) {
        EntryPointState.Empty, is EntryPointState.Error -> true
        EntryPointState.Loading, is EntryPointState.Detail, is EntryPointState.Banner,
        is EntryPointState.Group, is EntryPointState.Unknown -> isFlowInputEnabled
    }

    /**
     * The status is checked again because onActionClick is built for every step, including
     * disabled ones.
     */
    fun onCtaClick(step: EscStep) {
        if (step.status == StepStatus.UNAVAILABLE) {
            Logger.warn("⛽ Referee step with status %s should not be clickable", step.status)
            return
        }

        // Steps without an action do nothing. A submit uses the current screen state, not the step
        // itself.
        step.action?.let { action ->
            tracker.trackStepTapped(action.id)
            submitEntrypoint(entryPointState.value)
        }
    }

    /**
     * Submits the state passed in, which may differ from the current screen state.
     */
    fun onStateConfirmed(state: EntryPointState) {
        tracker.trackStateConfirmed()

        submitEntrypoint(state)
    }

    fun refreshEntryPointState() {
        viewModelScope.launch {
            refreshSignal.emit(Unit)
        }
    }

    // Falls back to enabled when the saved input is missing or unreadable
    private val isFlowInputEnabled: Boolean
        get() = runCatching { savedStateHandle.get<FlowInput>(KEY_ENTRY_POINT_FLOW_INPUT)?.isEnabled() }.getOrNull() ?: true

    private fun submitEntrypoint(state: EntryPointState) {
        // Catches anything thrown in the submit coroutine, including the error from
        // toSubmitAction. The handler cannot suspend, so it launches a new coroutine to emit the
        // error effect. Because SubmitStarted goes out first, collectors then see SubmitStarted
        // followed by ShowError.
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
            Logger.error(exception, "Error while submitting entry-point step")
            viewModelScope.launch {
                effects.emit(EntryPointEffect.ShowError(StringResources.unknownError))
            }
        }

        viewModelScope.launch(coroutineExceptionHandler) {
            effects.emit(EntryPointEffect.SubmitStarted)

            val action = state.toSubmitAction()

            // Only a Failure result passes its own message to the UI. Error results show the
            // generic text.
            val effect = when (val result = submitInteractor.submit(action)) {
                SubmitEntryPointInteractor.Result.Success -> EntryPointEffect.SubmitSucceeded
                is SubmitEntryPointInteractor.Result.Error -> EntryPointEffect.ShowError(StringResources.unknownError)
                is SubmitEntryPointInteractor.Result.Failure -> EntryPointEffect.ShowFailure(result.message)
            }
            effects.emit(effect)
        }
    }

    /**
     * Only Detail, Banner and Group can be submitted. Empty, Error, Loading and Unknown throw an
     * IllegalStateException.
     */
    private fun EntryPointState.toSubmitAction(): SubmitAction = when (this) {
        is EntryPointState.Detail -> SubmitAction.Detail
        is EntryPointState.Banner -> SubmitAction.Banner
        is EntryPointState.Group -> SubmitAction.Group
        else -> error("Cannot submit entry-point with state `$this`")
    }

    private fun getStatusLabel(status: StepStatus) = when (status) {
        // An unavailable step shares the to-do label. Its disabled look comes only from the colors
        // in mapStep.
        StepStatus.TO_DO, StepStatus.UNAVAILABLE -> StatusLabels.toDo
        StepStatus.COMPLETED -> StatusLabels.completed
        StepStatus.IN_PROGRESS -> StatusLabels.inProgress
    }

    private fun getTypeLabel(type: EscType) = when (type) {
        EscType.CAR -> TypeLabels.car
        EscType.COINS -> TypeLabels.coins
    }

    /**
     * Any message carried by an Error result is dropped, and the generic unknown-error text is
     * shown instead.
     */
    private fun toEntryPointState(result: GetEntryPointContentUseCase.Result) = when (result) {
        Result.Empty -> EntryPointState.Empty
        is Result.Error -> EntryPointState.Error(StringResources.unknownError)
        is Result.Detail -> mapDetail(result.value)
        is Result.Banner -> mapBanner(result.value)
        is Result.Group -> mapGroup(result.value)
        is Result.Unknown -> EntryPointState.Unknown(result.value)
    }

    private fun mapBanner(banner: EntryPointContent.Banner) = EntryPointState.Banner(
        title = banner.title,
        subtitle = banner.subtitle,
        imageUrl = banner.imageUrl,
        actionLabel = banner.actionLabel,
    )

    private fun mapGroup(group: EntryPointContent.Group) = EntryPointState.Group(
        id = group.id,
        title = group.title,
        subtitle = group.subtitle,
        steps = group.steps.map(::mapStep),
        section = group.section.let(::mapSection),
    )

    /**
     * A null costs list stays null. A non-null list is mapped item by item.
     */
    private fun mapDetail(detail: EntryPointContent.Detail) = EntryPointState.Detail(
        id = detail.id,
        title = detail.title,
        subtitle = detail.subtitle,
        costs = detail.costs?.map(::mapCost),
        headerTitle = detail.headerTitle,
        headerSubtitle = detail.headerSubtitle,
        infoLabel = detail.infoLabel,
        infoValue = detail.infoValue,
        noteLabel = detail.noteLabel,
        noteValue = detail.noteValue,
        footerLabel = detail.footerLabel,
        footerValue = detail.footerValue,
    )

    private fun mapCost(cost: EntryPointContent.Detail.Cost) = EntryPointState.Detail.Cost(
        label = getTypeLabel(cost.type),
        value = cost.value,
    )

    /**
     * Null items become an empty list, so the section always has a list.
     */
    private fun mapSection(section: Section) = EntryPointState.Section(
        title = section.title,
        items = section.items.orEmpty().map(::mapItem),
    )

    private fun mapItem(item: SectionItem) = EntryPointState.Item(
        label = item.name,
        value = item.value,
        note = item.note,
    )

    /**
     * For an UNAVAILABLE step, the status background and all three text colors use the disabled
     * attribute. For any other status, the background is null and each text keeps its normal
     * color. For example, an IN_PROGRESS step gets the in-progress label and the accent title
     * color. The action label shows the action's url.
     */
    private fun mapStep(step: EscStep): EntryPointState.Step {
        val isEnabled = step.status != StepStatus.UNAVAILABLE

        return EntryPointState.Step(
            statusLabel = getStatusLabel(step.status),
            statusBackgroundColor = if (isEnabled) null else ColorRef.Attr(ColorAttrs.disabled),
            title = step.title,
            titleTextColor = if (isEnabled) ColorRef.Res(ThemeColors.accent) else ColorRef.Attr(ColorAttrs.disabled),
            subtitle = step.subtitle,
            subtitleTextColor = if (isEnabled) ColorRef.Attr(ColorAttrs.secondary) else ColorRef.Attr(ColorAttrs.disabled),
            actionIsVisible = step.action != null,
            actionLabel = step.action?.url,
            onActionClick = ClickHandler(step, ::onCtaClick),
            actionTextColor = if (isEnabled) ColorRef.Res(ThemeColors.text) else ColorRef.Attr(ColorAttrs.disabled),
        )
    }
}
