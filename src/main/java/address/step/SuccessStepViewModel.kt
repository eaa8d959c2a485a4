/*
 * Drives the success step of an onboarding flow: the navigation input read from saved state picks
 * which event the use case is called with, and each content result is mapped to a UI state. The
 * public state merges two sources: that use-case-derived flow and a mutable state that the button
 * handlers update with navigation or dialog flags. Every emission from either source is written
 * back into the mutable state, so later handler updates copy from the latest content. Handlers get
 * the input back through callbacks built into the content model.
 */
package address.step

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.carpooling.bonus.OnboardingEvent
import app.esc.events.EventCodes
import app.esc.interactor.GetSuccessContentUseCase
import app.esc.interactor.GetSuccessContentUseCase.SuccessContent
import androidx.core.os.stateInDefault
import app.network3.TestableCallback
import app.onboarding.SuccessStepUiState
import app.onboarding.analytics.OnboardingAnalytics
import app.quickstart.common.ExtraResourceIds
import text.TextResource
import carpooling.flow.EnergySavingCertificatesContract
import com.syleto.squirrel.android.esc.presentation.ui.SuccessStepContract
import logging.Logger2
import navigation2.HomeContract
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

internal class SuccessStepViewModel(
    savedStateHandle: SavedStateHandle,
    private val useCase: GetSuccessContentUseCase,
    private val tracker: OnboardingAnalytics
) : ViewModel() {
    /**
     * Stays null until the "extra_key_input" key is set; the UI flow waits on it through
     * filterNotNull, and trackScreen only logs a warning while it is null.
     */
    private val navigationInputState: StateFlow<SuccessStepContract.SuccessStepInput?> =
        savedStateHandle.getStateFlow("extra_key_input", null)

    private val mutableState = MutableStateFlow(SuccessStepUiState(isLoading = true))
    /**
     * flatMapLatest cancels the previous use-case flow whenever a new input arrives, so only
     * content for the latest input reaches the state.
     */
    private val uiStateFlow = navigationInputState.filterNotNull().flatMapLatest { navigationInput ->
        buildUiFlow(navigationInput)
    }.catch { throwable ->
        Logger2.error(throwable, "⛽ Error while initializing success step")
        // Copies from the last known state, so an error keeps any content already shown; once
        // catch runs the upstream has ended and no further content arrives.
        emit(mutableState.value.copy(errorMessageRes = DEFAULT_ERROR, isLoading = false))
    }

    /**
     * Public accessor for the ViewModel state
     */
    val state: StateFlow<SuccessStepUiState> = merge(uiStateFlow, mutableState)
        .onEach {
            // Keeps the mutable state in sync with the latest emitted state
            mutableState.update { _ -> it }
        }.stateInDefault(viewModelScope, mutableState.value)

    /**
     * Called when the user dismissed the dialog
     */
    fun onDismiss() {
        clearDialog()
    }

    /**
     * Called when the user clicked to the primary button
     */
    fun onPrimaryButtonClick(navigationInput: SuccessStepContract.SuccessStepInput) {
        when (navigationInput) {
            // Only the default input is tracked here; the alternate input fires no analytics event
            // on this click.
            SuccessStepContract.SuccessStepInput.DefaultInput -> tracker.trackReceiveMoneyClick()
            SuccessStepContract.SuccessStepInput.AlternateInput -> Unit
        }
        applyNavigation(navigationInput)
    }

    /**
     * Default input sets a dashboard navigation request with back enabled and the entry point not
     * skipped; alternate input flags the payout button. Both changes go through mutableState and
     * so reach state through the merge.
     */
    private fun applyNavigation(navigationInput: SuccessStepContract.SuccessStepInput) = mutableState.update {
        when (navigationInput) {
            SuccessStepContract.SuccessStepInput.DefaultInput ->
                it.copy(
                    escDashboardButtonClicked =
                    EnergySavingCertificatesContract.Input(
                        isBackActionEnabled = true,
                        isEntryPointSkipped = false
                    )
                )

            SuccessStepContract.SuccessStepInput.AlternateInput -> it.copy(payoutButtonClicked = true)
        }
    }

    /**
     * Called when the user clicked to the secondary button
     */
    fun onSecondaryButtonClick(navigationInput: SuccessStepContract.SuccessStepInput) {
        when (navigationInput) {
            SuccessStepContract.SuccessStepInput.DefaultInput -> tracker.trackLaterClick()
            SuccessStepContract.SuccessStepInput.AlternateInput -> Unit
        }
        // Unlike the primary button, the secondary button triggers no navigation and only clears
        // the dialog, the same as dismissing it.
        clearDialog()
    }

    /**
     * Tracks the screen
     */
    fun trackScreen() {
        // Reads the current value directly rather than collecting, so a call made before the input
        // is set logs a warning and tracks nothing.
        val navigationInput = navigationInputState.value
        if (navigationInput == null) {
            Logger2.warn("⛽ Navigation input is missing ; cannot track success screen")
        } else when (navigationInput) {
            SuccessStepContract.SuccessStepInput.DefaultInput ->
                tracker.trackSuccessPageView()

            SuccessStepContract.SuccessStepInput.AlternateInput ->
                tracker.trackVoucherRequestedSuccess()
        }
    }

    /**
     * Clearing the dialog is expressed by setting secondaryButtonClicked to a default HomeContract
     * input.
     */
    private fun clearDialog() = mutableState.update {
        it.copy(secondaryButtonClicked = HomeContract.Input())
    }

    /**
     * Each use-case result replaces the whole state instead of copying it, so Error and
     * InvalidAuthToken states carry no content.
     */
    private fun buildUiFlow(
        navigationInput: SuccessStepContract.SuccessStepInput
    ): Flow<SuccessStepUiState> = useCase(
        navigationInput.toUseCaseEvent()
    ).map {
        when (it) {
            is SuccessContent.Success -> buildSuccessStateFor(
                content = it,
                navigationInput = navigationInput
            )

            is SuccessContent.Error -> SuccessStepUiState(
                errorMessageRes = DEFAULT_ERROR,
                isLoading = false
            )

            is SuccessContent.InvalidAuthToken -> SuccessStepUiState(
                isLoading = false,
                isAuthTokenInvalid = true
            )
        }
    }

    private fun SuccessStepContract.SuccessStepInput.toUseCaseEvent() = when (this) {
        // DefaultInput sends OnboardingCompleted and AlternateInput sends VoucherRequested, so the
        // input alone decides which content the use case returns.
        SuccessStepContract.SuccessStepInput.DefaultInput -> OnboardingEvent.OnboardingCompleted
        SuccessStepContract.SuccessStepInput.AlternateInput -> OnboardingEvent.VoucherRequested
    }

    /**
     * Both callbacks capture navigationInput, so a click calls the handler with the same input
     * that produced this content.
     */
    private fun buildSuccessStateFor(
        content: SuccessContent.Success,
        navigationInput: SuccessStepContract.SuccessStepInput
    ): SuccessStepUiState = SuccessStepUiState(
        isLoading = false,
        content = SuccessStepUiState.ContentUiModel(
            imageResId = navigationInput.getEventCode(),
            title = content.title,
            subtitle = content.subtitle,
            primaryCtaTitle = content.primaryCtaTitle,
            secondaryCtaTitle = content.secondaryCtaTitle,
            onPrimaryButtonClick = TestableCallback(
                navigationInput, ::onPrimaryButtonClick
            ),
            onSecondaryButtonClick = TestableCallback(
                navigationInput, ::onSecondaryButtonClick
            )
        )
    )

    private fun SuccessStepContract.SuccessStepInput.getEventCode(): Int = when (this) {
        // The image id comes from the input, not from the use-case content.
        SuccessStepContract.SuccessStepInput.DefaultInput -> EventCodes.DEFAULT_CODE
        SuccessStepContract.SuccessStepInput.AlternateInput -> EventCodes.ALTERNATE_CODE
    }

    private companion object {
        /**
         * Shared by the catch path and the Error result, so both show the same message.
         */
        private val DEFAULT_ERROR = TextResource(ExtraResourceIds.RES_ID_UPPER_A1)
    }
}
