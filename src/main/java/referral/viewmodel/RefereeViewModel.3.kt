package referral.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network3.TestableCallback
import app.referral.GetRefereeInformationUseCase
import app.referral.GetRefereeInformationUseCase.RefereeInformationState
import app.referral2.ExpiredDescription
import app.referral2.RefereeInformation.CompletedInformation
import app.referral2.RefereeInformation.ExpiredInformation
import app.referral2.RefereeInformation.PendingEscalatedInformation
import app.referral2.RefereeInformation.PendingNormalInformation
import app.referral2.RefereePayment
import app.referral2.RefereePaymentsDescription
import app.referral2.RefereeStep
import app.referral2.StepStatus
import app.referral.ui.RefereeCompletedUiState
import app.referral.ui.RefereeDescription
import app.referral.ui.RefereeExpiredUiState
import app.referral.ui.RefereePaymentUiState
import app.referral.ui.RefereePaymentsDescriptionUiState
import app.referral.ui.RefereePendingEscUiState
import app.referral.ui.RefereePendingNormalUiState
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
import ui.color.ColorRes
import util.flow.shareWithDefault
import androidx.core.os.stateInDefault

class RefereeViewModel(
    getRefereeInformationUseCase: GetRefereeInformationUseCase,
    private val tracker: ReferralAnalytics
) : ViewModel() {
    /**
     * No replay is configured, so a dialog event emitted while nothing collects this flow is not
     * redelivered to a later collector.
     */
    private val dialogEvents = MutableSharedFlow<EnergySavingCertificatesContract.Input>()
    val dialogEventFlow: SharedFlow<EnergySavingCertificatesContract.Input> = dialogEvents

    // Main Referee Information Flow; a failure of the use case is turned into an error state
    private val refereeInformation =
        getRefereeInformationUseCase()
            .catch { emit(RefereeInformationState.Error) }
            .stateInDefault(viewModelScope, null)

    /**
     * The null seed is filtered out, so this stays true until the first state arrives, then is
     * true only while that state is LoadingReferee.
     */
    val loading =
        refereeInformation.filterNotNull().map { information ->
            information is RefereeInformationState.LoadingReferee
        }.stateInDefault(viewModelScope, true)

    /**
     * This also receives the Error state produced by the catch above when the use case flow fails.
     */
    val errorMessages =
        refereeInformation.filterIsInstance<RefereeInformationState.Error>()
            .map { error -> error.messageRes }
            .shareWithDefault(viewModelScope)

    /**
     * Only the arrival of an Unavailable state matters here, so its payload is mapped to Unit.
     */
    val closeEvents =
        refereeInformation.filterIsInstance<RefereeInformationState.Unavailable>()
            .map {}
            .shareWithDefault(viewModelScope)

    val stepList =
        refereeInformation.filterIsInstance<RefereeInformationState.Success>()
            .map { state -> state.refereeStatus }
            .stateInDefault(viewModelScope, null)

    /**
     * Each card flow below passes only its own RefereeInformation subtype. It stays at null until
     * a Success state carrying that subtype arrives. Other states never update it.
     */
    val actionCards =
        refereeInformation.filterIsInstance<RefereeInformationState.Success>()
            .map { it.refereeInformation }
            .filterIsInstance<CompletedInformation>()
            .map { it.toActionModel() }
            .stateInDefault(viewModelScope, null)

    val stepDetails =
        refereeInformation.filterIsInstance<RefereeInformationState.Success>()
            .map { it.refereeInformation }
            .filterIsInstance<ExpiredInformation>()
            .map { it.toStepCardModel() }
            .stateInDefault(viewModelScope, null)

    val progress =
        refereeInformation.filterIsInstance<RefereeInformationState.Success>()
            .map { state ->
                state.refereeInformation
            }
            .filterIsInstance<PendingNormalInformation>()
            .map { it.toProgressModel() }
            .stateInDefault(viewModelScope, null)

    val rewardSection =
        refereeInformation.filterIsInstance<RefereeInformationState.Success>()
            .map { state -> state.refereeInformation }
            .filterIsInstance<PendingEscalatedInformation>()
            .map { it.toSectionModel() }
            .stateInDefault(viewModelScope, null)

    /**
     * UNAVAILABLE reuses the to-do icon. toStepModel greys it out with a disabled tint.
     */
    private fun StepStatus.statusToResId(): Int {
        return when (this) {
            StepStatus.TO_DO -> ReferralStrings.toDoIconRes
            StepStatus.IN_PROGRESS -> ReferralStrings.inProgressIconRes
            StepStatus.COMPLETED -> ReferralStrings.completedIconRes
            StepStatus.UNAVAILABLE -> ReferralStrings.toDoIconRes
        }
    }

    private fun CompletedInformation.toActionModel(): RefereeCompletedUiState {
        return RefereeCompletedUiState(
            title = title,
            description = description,
        )
    }

    private fun ExpiredInformation.toStepCardModel(): RefereeExpiredUiState {
        return RefereeExpiredUiState(
            title = title,
            refereeDescription = description.toModel(),
        )
    }

    private fun PendingEscalatedInformation.toSectionModel(): RefereePendingEscUiState {
        return RefereePendingEscUiState(
            title = title,
            ctaTitle = ctaTitle,
            paymentsDescriptionUiReferral = paymentsDescription.toGroupModel(),
            customerModels = steps.orEmpty().map { it.toStepModel() },
        )
    }

    private fun PendingNormalInformation.toProgressModel(): RefereePendingNormalUiState {
        return RefereePendingNormalUiState(
            title = title,
            description = description,
            ctaTitle = ctaTitle,
        )
    }

    private fun RefereePayment.toPersonModel(): RefereePaymentUiState {
        return RefereePaymentUiState(
            title = title,
            description = description,
            amount = amount,
        )
    }

    private fun ExpiredDescription.toModel(): RefereeDescription {
        return RefereeDescription(
            title = title,
            description = description,
            ctaTitle = ctaTitle,
        )
    }

    private fun RefereePaymentsDescription.toGroupModel(): RefereePaymentsDescriptionUiState {
        return RefereePaymentsDescriptionUiState(
            title = title,
            description = description,
            payments = payments.orEmpty().map { it.toPersonModel() },
        )
    }

    private fun RefereeStep.toStepModel(): RefereeStepUiState {
        // Every colour below switches to the disabled colour for unavailable steps. Available
        // steps keep a null icon tint, so the icon's own colours are used.
        val isAvailable = status != StepStatus.UNAVAILABLE
        return RefereeStepUiState(
            iconRes = status.statusToResId(),
            iconTint = if (isAvailable) null else ColorRes.Resource(ColorResources.disabled),
            title = title,
            titleColor =
                if (isAvailable) {
                    ColorRes.Attr(StyleAttrIds.titleColorAttr)
                } else {
                    ColorRes.Resource(ColorResources.disabled)
                },
            description = description,
            descriptionColor =
                if (isAvailable) {
                    ColorRes.Resource(ColorResources.secondary)
                } else {
                    ColorRes.Resource(ColorResources.disabled)
                },
            showCta = refereeAction != null,
            ctaTitle = refereeAction?.ctaTitle,
            onCtaClick = TestableCallback(this, this@RefereeViewModel::onCtaClick),
            ctaColor =
                if (isAvailable) {
                    ColorRes.Attr(StyleAttrIds.ctaColorAttr)
                } else {
                    ColorRes.Resource(ColorResources.disabled)
                },
        )
    }

    /**
     * A step is tracked and opens the dialog only if its status is not UNAVAILABLE and it has a
     * refereeAction. Any other step is either logged and ignored, or silently does nothing.
     */
    fun onCtaClick(step: RefereeStep) {
        if (step.status == StepStatus.UNAVAILABLE) {
            Logger.log(
                "🎁 Referee step with status %s should not be clickable",
                step.status
            )
            return
        }
        // The same input is sent for every step: close button shown, opened from the referee
        // screen.
        val emitInput = EnergySavingCertificatesContract.Input(showClose = true, refereeView = true)
        step.refereeAction?.let { action ->
            tracker.trackEventClick(action.trackingTag)
            // emit suspends, so it runs in viewModelScope. The coroutine is cancelled if the
            // ViewModel is cleared before emit returns.
            viewModelScope.launch {
                dialogEvents.emit(emitInput)
            }
        }
    }
}
