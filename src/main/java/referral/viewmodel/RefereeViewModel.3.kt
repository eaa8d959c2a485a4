/*
 * Turns the stream of referee information into the flows a referee screen observes, and turns step
 * button clicks into dialog events. One private flow holds the latest information state, starting
 * at null, and a use case failure becomes an Error state. The public flows are all derived from
 * it: a loading flag, error and close events, the page status, and one UI model for each kind of
 * information (Completed, Expired, PendingNormal, PendingEsc). Step models built for PendingEsc
 * route their button clicks back to onCtaClick, which tracks the click and emits a dialog input on
 * dialogEventFlow.
 */
package referral.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network3.TestableCallback
import app.referral.GetRefereeInformationUseCase
import app.referral.GetRefereeInformationUseCase.RefereeInformationState
import app.referral2.ExpiredDescription
import app.quickstart.common.ExtraResourceIds
import app.referral2.RefereeInformation
import app.referral2.RefereeInformation.Completed
import app.referral2.RefereeInformation.Expired
import app.referral2.RefereeInformation.PendingEsc
import app.referral2.RefereeInformation.PendingNormal
import app.referral2.RefereePayment
import app.referral2.RefereePaymentsDescription
import app.referral2.RefereeStep
import app.referral2.StepStatus
import app.referral.ui.RefereeCompletedUiState
import app.referral.ui.RefereeDescription
import app.referral.ui.RefereeExpiredUiState
import app.referral.ui.RefereePayment as RefereePaymentUiState
import app.referral.ui.RefereePaymentsDescriptionUiState
import app.referral.ui.RefereePendingEscUiState
import app.referral.ui.RefereePendingNormalUiState
import app.referral.ui.RefereeStatus
import app.referral.ui.RefereeStepUiState
import app.resources.generated.StyleAttrIds
import app.ui.snackbar.ColorResources
import carpooling.flow.EnergySavingCertificatesContract
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import logging.Logger
import referral.analytics.ReferralAnalytics
import referral.resources.ReferralStrings
import app.quickstart.resources.ColorRes
import androidx.core.os.shareWithDefault
import androidx.core.os.stateInDefault

/**
 * Nothing runs on the use case flow until it is collected through the state flows built below in
 * viewModelScope, so they are cancelled with the view model.
 */
class RefereeViewModel(
    getRefereeInformationUseCase: GetRefereeInformationUseCase,
    private val tracker: ReferralAnalytics
) : ViewModel() {
    /**
     * Built with the default MutableSharedFlow settings, so nothing is replayed or buffered: an
     * input emitted while no one collects is lost, and later collectors never see earlier inputs.
     */
    private val dialogEvents = MutableSharedFlow<EnergySavingCertificatesContract.Input>()
    val dialogEventFlow: SharedFlow<EnergySavingCertificatesContract.Input> = dialogEvents

    // Main Referee Information Flow; a failure of the use case is turned into an error state
    private val refereeInformation =
        getRefereeInformationUseCase.invoke()
            .catch { emit(RefereeInformationState.Error) }
            .stateInDefault(viewModelScope, null)

    /**
     * The null seed is filtered out, so this stays true until the first state arrives.
     */
    val loading =
        refereeInformation.filterNotNull().map { false }.stateInDefault(viewModelScope, true)

    /**
     * Every Error state maps to the same message resource id. It is shared as events rather than
     * held as state, so a repeated error is delivered again.
     */
    val errorMessages =
        refereeInformation.filterIsInstance<RefereeInformationState.Error>()
            .map { ExtraResourceIds.errorMessage }
            .shareWithDefault(viewModelScope)

    /**
     * Only the arrival of an InvalidAuthToken state matters here, so its payload is mapped to Unit.
     */
    val closeEvents =
        refereeInformation.filterIsInstance<RefereeInformationState.InvalidAuthToken>()
            .map {}
            .shareWithDefault(viewModelScope)

    /**
     * Set for every successful result, whatever its variant, so observers can pick which page to
     * show. It stays null until the first result and after errors keeps the last status.
     */
    val stepList =
        refereeInformation.filterIsInstance<RefereeInformationState.RefereeInformationResult>()
            .map { state -> state.refereeInformation.toRefereeStatus() }
            .stateInDefault(viewModelScope, null)

    /**
     * Emits only when the result is Completed; results of the other variants are dropped here and
     * never clear this model.
     */
    val actionCards =
        refereeInformation.filterIsInstance<RefereeInformationState.RefereeInformationResult>()
            .map { it.refereeInformation }
            .filterIsInstance<Completed>()
            .map { it.toActionModel() }
            .stateInDefault(viewModelScope, null)

    /**
     * Same pattern as actionCards, but only Expired results get through, and their description
     * becomes a linked text model.
     */
    val stepDetails =
        refereeInformation.filterIsInstance<RefereeInformationState.RefereeInformationResult>()
            .map { it.refereeInformation }
            .filterIsInstance<Expired>()
            .map { it.toStepCardModel() }
            .stateInDefault(viewModelScope, null)

    /**
     * Only PendingNormal results get through. mapProgress produces the same model outside this
     * flow.
     */
    val progress =
        refereeInformation.filterIsInstance<RefereeInformationState.RefereeInformationResult>()
            .map { state ->
                state.refereeInformation
            }
            .filterIsInstance<PendingNormal>()
            .map { it.toProgressModel() }
            .stateInDefault(viewModelScope, null)

    /**
     * Only PendingEsc results get through, and only this model carries steps and a payment group.
     */
    val rewardSection =
        refereeInformation.filterIsInstance<RefereeInformationState.RefereeInformationResult>()
            .map { state -> state.refereeInformation }
            .filterIsInstance<PendingEsc>()
            .map { it.toSectionModel() }
            .stateInDefault(viewModelScope, null)

    /**
     * UNAVAILABLE reuses the to-do icon. toStepModel marks it apart by its disabled colors.
     */
    private fun StepStatus.statusToResId(): Int {
        return when (this) {
            StepStatus.TO_DO -> ReferralStrings.toDoIconRes
            StepStatus.IN_PROGRESS -> ReferralStrings.inProgressIconRes
            StepStatus.COMPLETED -> ReferralStrings.completedIconRes
            StepStatus.UNAVAILABLE -> ReferralStrings.toDoIconRes
        }
    }

    private fun Completed.toActionModel(): RefereeCompletedUiState {
        return RefereeCompletedUiState(
            title = title,
            description = description,
        )
    }

    private fun Expired.toStepCardModel(): RefereeExpiredUiState {
        return RefereeExpiredUiState(
            title = title,
            description = description.toModel(),
        )
    }

    /**
     * A null step list gives an empty list, so the section still builds with no steps.
     */
    private fun PendingEsc.toSectionModel(): RefereePendingEscUiState {
        return RefereePendingEscUiState(
            title = title,
            ctaTitle = ctaTitle,
            paymentsDescription = paymentsDescription.toGroupModel(),
            steps = steps.orEmpty().map { it.toStepModel() },
        )
    }

    /** The pending page's state of [information], as the helper flow MappedReferralUiFlow10 maps it. */
    fun mapProgress(information: PendingNormal): RefereePendingNormalUiState = information.toProgressModel()

    /**
     * The information's ctaTitle becomes the model's buttonText.
     */
    private fun PendingNormal.toProgressModel(): RefereePendingNormalUiState {
        return RefereePendingNormalUiState(
            title = title,
            description = description,
            buttonText = ctaTitle,
        )
    }

    /**
     * A payment's title becomes the person name, its description the date, and amountText the
     * amount.
     */
    private fun RefereePayment.toPersonModel(): RefereePaymentUiState {
        return RefereePaymentUiState(
            name = title,
            date = description,
            amount = amountText,
        )
    }

    private fun ExpiredDescription.toModel(): RefereeDescription {
        return RefereeDescription(
            text = startText,
            linkText = textLink,
            url = link,
        )
    }

    /** The page of the referee tab that shows this information. */
    private fun RefereeInformation.toRefereeStatus(): RefereeStatus = when (this) {
        is Expired -> RefereeStatus.Expired
        is Completed -> RefereeStatus.Completed
        is PendingNormal -> RefereeStatus.PendingNormal
        is PendingEsc -> RefereeStatus.PendingEsc
    }

    /**
     * A null payment list becomes an empty list rather than null.
     */
    private fun RefereePaymentsDescription.toGroupModel(): RefereePaymentsDescriptionUiState {
        return RefereePaymentsDescriptionUiState(
            title = title,
            description = description,
            payments = payments.orEmpty().map { it.toPersonModel() },
        )
    }

    private fun RefereeStep.toStepModel(): RefereeStepUiState {
        // Only UNAVAILABLE counts as unavailable, so TO_DO, IN_PROGRESS and COMPLETED all use the
        // normal colors.
        val isAvailable = status != StepStatus.UNAVAILABLE
        // For example, an IN_PROGRESS step gets the in-progress icon, no icon tint, the themed
        // title color and the secondary description color. An UNAVAILABLE step gets the to-do icon
        // with every color set to disabled. The button is visible whenever the step has a
        // refereeAction, even when the step is unavailable.
        return RefereeStepUiState(
            iconResId = status.statusToResId(),
            iconColorRes = if (isAvailable) null else ColorRes.Resource(ColorResources.disabled),
            title = title,
            titleColorRes =
                if (isAvailable) {
                    ColorRes.Attr(StyleAttrIds.titleColorAttr)
                } else {
                    ColorRes.Resource(ColorResources.disabled)
                },
            description = description,
            descriptionColorRes =
                if (isAvailable) {
                    ColorRes.Resource(ColorResources.secondary)
                } else {
                    ColorRes.Resource(ColorResources.disabled)
                },
            isCtaVisible = refereeAction != null,
            ctaTitle = refereeAction?.ctaTitle,
            onCtaClick = TestableCallback(this, this@RefereeViewModel::onCtaClick),
            ctaColorRes =
                if (isAvailable) {
                    ColorRes.Attr(StyleAttrIds.ctaColorAttr)
                } else {
                    ColorRes.Resource(ColorResources.disabled)
                },
        )
    }

    /**
     * A step that is unavailable but still has an action can show its button. This check makes
     * such a click only log and return, with no tracking and no dialog event.
     */
    fun onCtaClick(step: RefereeStep) {
        if (step.status == StepStatus.UNAVAILABLE) {
            Logger.log(
                "🎁 Referee step with status %s should not be clickable",
                step.status
            )
            return
        }
        // The same input is sent for every step: back action enabled, the flow's entry screen
        // skipped.
        val emitInput = EnergySavingCertificatesContract.Input(isBackActionEnabled = true, isEntryPointSkipped = true)
        // A step without an action does nothing. With one, the click is tracked under the action's
        // tracking tag before the dialog input is sent.
        step.refereeAction?.let { action ->
            tracker.trackEventClick(action.trackingTag)
            // emit is a suspending call, so it runs in a coroutine in viewModelScope. The click
            // handler returns at once, and the coroutine is cancelled when the view model is
            // cleared.
            viewModelScope.launch {
                dialogEvents.emit(emitInput)
            }
        }
    }
}
