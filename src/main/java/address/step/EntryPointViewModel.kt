/*
 * Drives the entry-point onboarding screen by turning content from the use case into an
 * OnboardingUiState and sending one-shot submission results through events. The content is loaded
 * again on every refresh signal (at creation, on each push event, or on an explicit call) and
 * whenever the saved flow input changes. A CTA click or a retry maps the current state to a
 * ProgressState, submits it, and emits Loading followed by the outcome. The screen state and the
 * submission effects are separate streams: a failed submission never alters entryPointState.
 */
package address.step

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.esc.interactor.GetEntryPointContentUseCase
import app.esc.interactor.GetEntryPointContentUseCase.EntryPointContent
import app.esc.interactor.SubmitEntryPointInteractor
import app.esc.ui.RewardIcons
import app.carpooling.bonus.CarpoolingBonusSummary
import app.carpooling.bonus.EscStep
import app.carpooling.bonus.Payment
import app.carpooling.bonus.EscPaymentsDescription as PaymentsDescription
import app.carpooling.bonus.RewardType
import app.carpooling.bonus.StepStatus
import app.carpooling.bonus.ProgressState
import androidx.core.os.stateInDefault
import logging.Logger2
import app.network3.PushNotificationEventSource
import app.network3.TestableCallback
import app.onboarding.EntryPointSubmissionUiState
import app.onboarding.OnboardingUiState
import app.onboarding.analytics.OnboardingAnalytics
import app.quickstart.common.ExtraResourceIds
import app.resources.generated.StyleAttrIds
import app.quickstart.resources.ColorRes
import app.ui.snackbar.ResourceIds
import app.ui.snackbar.ColorResources
import carpooling.flow.EnergySavingCertificatesContract
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@Suppress("TooManyFunctions")
internal class EntryPointViewModel(
    getEntryPointContentUseCase: GetEntryPointContentUseCase,
    pushNotificationEventListener: PushNotificationEventSource,
    private val submitEntryPointInteractor: SubmitEntryPointInteractor,
    private val savedStateHandle: SavedStateHandle,
    private val tracker: OnboardingAnalytics
) : ViewModel() {

    /**
     * Replay of one keeps the latest refresh signal, so it still reaches the combine below if it
     * was emitted before the combine started collecting. Without it, combine would wait forever
     * for its first refresh value.
     */
    private val refreshEvents = MutableSharedFlow<Unit>(replay = 1)
    /**
     * Reads the flow input from saved state under EXTRA_KEY_FLOW_INPUT and stays null until
     * something stores it there. A null input makes the screen show the generic error.
     */
    private val entryPointInput: StateFlow<EnergySavingCertificatesContract.Input?> =
        savedStateHandle.getStateFlow<EnergySavingCertificatesContract.Input?>(
            key = EXTRA_KEY_FLOW_INPUT,
            initialValue = null
        )

    /**
     * Has no replay and no buffer. Effects emitted while nothing collects events are dropped. With
     * collectors present, each emit suspends until every collector has received it.
     */
    private val effects: MutableSharedFlow<EntryPointSubmissionUiState> = MutableSharedFlow()

    val events: SharedFlow<EntryPointSubmissionUiState> = effects

    /**
     * The refresh value is ignored, so each refresh simply re-emits the current input.
     * flatMapLatest then cancels any load still running and starts a new one. For example, two
     * refreshes in quick succession cancel the first load, and only the second one's result
     * reaches the state.
     */
    val entryPointState: StateFlow<OnboardingUiState> = combine(
        refreshEvents,
        entryPointInput
    ) { _, flowInput -> flowInput }
        .flatMapLatest { input ->
            if (input == null) {
                flowOf(OnboardingUiState.Error(ExtraResourceIds.error_generic))
            } else {
                // Only the isEntryPointSkipped flag of the input affects which content is fetched.
                getEntryPointContentUseCase(input.isEntryPointSkipped)
                    .map { data -> toEntryPointState(data) }
                    .catch { cause ->
                        Logger2.error(cause, "Error while initializing entry-point step")
                        // catch only covers the use case and the mapping above it. A failure ends
                        // that load with a final Error value, and the next refresh or input change
                        // starts a fresh load.
                        emit(OnboardingUiState.Error(ExtraResourceIds.error_generic))
                    }
            }
        }
        .stateInDefault(
            scope = viewModelScope,
            initialValue = OnboardingUiState.Loading
        )

    /**
     * Error and InvalidAuthToken can always be retried. Every other state defers to the
     * back-action flag of the saved input.
     */
    @Suppress("TooGenericExceptionCaught")
    fun canRetry(): Boolean = when (entryPointState.value) {
        is OnboardingUiState.Error,
        is OnboardingUiState.InvalidAuthToken -> true
        is OnboardingUiState.SummaryInProgress,
        is OnboardingUiState.SummaryCompleted,
        is OnboardingUiState.Welcome,
        is OnboardingUiState.Step,
        is OnboardingUiState.Loading -> isFlowInputEnabled()
    }

    private fun isFlowInputEnabled(): Boolean {
        // Returns true when the input is missing, its flag is null, or reading it throws, because
        // runCatching turns a failed read into null.
        return runCatching {
            savedStateHandle.get<EnergySavingCertificatesContract.Input>(EXTRA_KEY_FLOW_INPUT)
                ?.isBackActionEnabled
        }.getOrNull() ?: true
    }

    /**
     * Steps marked UNAVAILABLE are rejected here even though mapStep already greys them out. Steps
     * without an action do nothing. Otherwise the click is tracked and the state current at click
     * time is submitted.
     */
    fun onCtaClick(step: EscStep) {
        if (step.status == StepStatus.UNAVAILABLE) {
            Logger2.warn("⛽ Referee step with status %s should not be clickable", step.status)
            return
        }
        step.action?.let { action ->
            tracker.trackEvent(action.trackingTag)
            submitEntrypoint(entryPointState.value)
        }
    }

    /**
     * Submits the state passed in by the caller, not entryPointState.value.
     */
    fun retry(entryPointState: OnboardingUiState) {
        tracker.trackWelcomeValidationClick()
        submitEntrypoint(entryPointState)
    }

    /**
     * The pipeline above is already built here, because property initializers run before this
     * block. Each push event triggers a reload until the view model is cleared. The final call
     * seeds the first refresh signal.
     */
    init {
        pushNotificationEventListener.observeEvents()
            .onEach { refreshEntryPointState() }
            .launchIn(viewModelScope)

        refreshEntryPointState()
    }

    fun refreshEntryPointState() {
        // Emitting is done in a coroutine because emit suspends.
        viewModelScope.launch { refreshEvents.emit(Unit) }
    }

    /**
     * Exceptions from the interactor, and from toSubmitState for states that cannot be submitted,
     * end up in this handler. It emits the Error effect from a new coroutine, since the failed one
     * is finished. For example, submitting while the state is Loading yields a Loading effect,
     * then a thrown error, then an Error effect.
     */
    private fun submitEntrypoint(entryPointState: OnboardingUiState) {
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, cause ->
            Logger2.error(cause, "Error while submitting entry-point step")
            viewModelScope.launch {
                effects.emit(EntryPointSubmissionUiState.Error(ExtraResourceIds.error_generic))
            }
        }
        viewModelScope.launch(coroutineExceptionHandler) {
            effects.emit(EntryPointSubmissionUiState.Loading)

            val result = submitEntryPointInteractor(entryPointState.toSubmitState())
            effects.emit(
                when (result) {
                    is SubmitEntryPointInteractor.EntryPointResult.Error ->
                        EntryPointSubmissionUiState.Error(ExtraResourceIds.error_generic)
                    SubmitEntryPointInteractor.EntryPointResult.InvalidAuthToken ->
                        EntryPointSubmissionUiState.InvalidAuthToken
                    is SubmitEntryPointInteractor.EntryPointResult.Success ->
                        EntryPointSubmissionUiState.Success(result.nextStep)
                }
            )
        }
    }

    /**
     * Only Welcome, SummaryCompleted and SummaryInProgress have a ProgressState. Every other state
     * throws an IllegalStateException.
     */
    private fun OnboardingUiState.toSubmitState(): ProgressState =
        when (this) {
            is OnboardingUiState.InvalidAuthToken,
            is OnboardingUiState.Error,
            is OnboardingUiState.Step,
            is OnboardingUiState.Loading ->
                error("Cannot submit entry-point with state `$this`")

            is OnboardingUiState.Welcome -> ProgressState.Welcome

            is OnboardingUiState.SummaryCompleted -> ProgressState.SummaryCompleted

            is OnboardingUiState.SummaryInProgress -> ProgressState.SummaryInProgress
        }

    /**
     * Step passes its nextStep through unchanged. The three summary kinds go through their own
     * mappers below.
     */
    private fun toEntryPointState(content: EntryPointContent): OnboardingUiState =
        when (content) {
            is EntryPointContent.Error -> OnboardingUiState.Error(ExtraResourceIds.error_generic)
            EntryPointContent.InvalidAuthToken -> OnboardingUiState.InvalidAuthToken

            is EntryPointContent.Welcome -> content.data.mapDetail()
            is EntryPointContent.Step -> OnboardingUiState.Step(content.nextStep)
            is EntryPointContent.SummaryCompleted -> content.data.mapTask()
            is EntryPointContent.SummaryInProgress -> content.data.mapLink()
        }

    /**
     * A null requirements list stays null instead of becoming empty.
     */
    private fun CarpoolingBonusSummary.Welcome.mapDetail(): OnboardingUiState.Welcome =
        OnboardingUiState.Welcome(
            headerTitleLabel = headerTitleLabel,
            title = title,
            description = description,
            requirements = requirements?.map { it.mapSubStep() },
            generalConditionsLinkLabel = generalConditionsLinkLabel,
            generalConditionsLinkUrl = generalConditionsLinkUrl,
            partnerLogoLabel = partnerLogoLabel,
            partnerLogoUrl = partnerLogoUrl,
            privacyDetailsLabel = privacyDetailsLabel,
            privacyLinkLabel = privacyLinkLabel,
            privacyLinkUrl = privacyLinkUrl,
            ctaLabel = ctaLabel
        )

    private fun CarpoolingBonusSummary.Welcome.Requirement.mapSubStep():
        OnboardingUiState.Welcome.Requirement =
        OnboardingUiState.Welcome.Requirement(
            iconResId = iconType.mapRewardType(),
            title = title
        )

    /**
     * An unavailable step has every colour set to the disabled resource. An available step keeps a
     * null icon colour and uses theme colours for the rest. The CTA is shown only when an action
     * exists, and its callback is bound to this step so that clicks go through onCtaClick's
     * checks.
     */
    private fun EscStep.mapStep(): OnboardingUiState.EscStep {
        val isAvailable = status != StepStatus.UNAVAILABLE
        return OnboardingUiState.EscStep(
            iconResId = status.statusIconRes(),
            iconColorRes = if (isAvailable) null else ColorRes.Resource(ColorResources.disabled),
            title = title,
            titleColorRes = if (isAvailable) {
                ColorRes.Attr(StyleAttrIds.textPrimary)
            } else {
                ColorRes.Resource(ColorResources.disabled)
            },
            description = description,
            descriptionColorRes = if (isAvailable) {
                ColorRes.Resource(ColorResources.text_secondary)
            } else {
                ColorRes.Resource(ColorResources.disabled)
            },
            isCtaVisible = action != null,
            ctaTitle = action?.ctaTitle,
            onCtaClick = TestableCallback(this, ::onCtaClick),
            ctaColorRes = if (isAvailable) {
                ColorRes.Attr(StyleAttrIds.iconPrimary)
            } else {
                ColorRes.Resource(ColorResources.disabled)
            }
        )
    }

    private fun CarpoolingBonusSummary.SummaryCompleted.mapTask():
        OnboardingUiState.SummaryCompleted =
        OnboardingUiState.SummaryCompleted(
            titleLabel = titleLabel,
            ctaLabel = ctaLabel,
            bannerLabel = bannerLabel,
            descriptionLabel = descriptionLabel
        )

    private fun CarpoolingBonusSummary.SummaryInProgress.mapLink():
        OnboardingUiState.SummaryInProgress =
        OnboardingUiState.SummaryInProgress(
            titleLabel = titleLabel,
            ctaLabel = ctaLabel,
            bannerLabel = bannerLabel,
            steps = steps.map { it.mapStep() },
            paymentsDescription = paymentsDescription.mapSection()
        )

    /**
     * A null payments list becomes an empty list.
     */
    private fun PaymentsDescription.mapSection(): OnboardingUiState.EscPaymentsDescription =
        OnboardingUiState.EscPaymentsDescription(
            title = title,
            description = description,
            payments = (payments.orEmpty()).map { it.mapPayment() }
        )

    private fun Payment.mapPayment(): OnboardingUiState.Payment =
        OnboardingUiState.Payment(
            title = title,
            description = description,
            amountText = amountText
        )

    /**
     * TO_DO and UNAVAILABLE share the to-do icon. In mapStep, only the colours tell the two apart.
     */
    private fun StepStatus.statusIconRes(): Int = when (this) {
        StepStatus.TO_DO,
        StepStatus.UNAVAILABLE -> ResourceIds.ic_step_todo
        StepStatus.COMPLETED -> ResourceIds.ic_step_completed
        StepStatus.IN_PROGRESS -> ResourceIds.ic_step_in_progress
    }

    /**
     * Maps each reward type to its requirement icon.
     */
    private fun RewardType.mapRewardType(): Int = when (this) {
        RewardType.CAR -> RewardIcons.car
        RewardType.COINS -> RewardIcons.coins
    }

    companion object {
        /**
         * This key is shared by the input StateFlow and the direct read in isFlowInputEnabled, so
         * both see the same saved value.
         */
        private const val EXTRA_KEY_FLOW_INPUT = "extra_key_flow_input"
    }
}
