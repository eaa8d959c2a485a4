/*
 * Backs a screen where the user types a benefit code and submits it for verification. Each
 * keystroke goes through updateCode into codeInput, and state maps it into a UI state whose
 * onSubmission action, when invoked, calls onConfirmReferralCode. That method collects the
 * verifier's flow in viewModelScope. It emits Loading first, then one event per result, or a
 * generic error if the flow throws. The UI observes these through events, and invalid codes are
 * also reported to the tracker with their tracking tag.
 */
package referral.viewmodel

import referral.analytics.ReferralAnalytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.core.os.stateInDefault
import timber.log.Timber
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import app.referral2.BannerContent
import navigation.PromoCodeSuccessNavInput
import navigation.ReferralSuccessNavInput
import app.auth.code.CodeVerifier
import app.quickstart.common.ExtraResourceIds
import text.TextResource2
import ui2.BenefitCodeUsageEvent
import app.referral.ui.BenefitCodeUsageUiState

class BenefitCodeUsageViewModel : ViewModel {

    val state: StateFlow<BenefitCodeUsageUiState>
    val events: SharedFlow<BenefitCodeUsageEvent>
        get() = events2

    private val addReferralCodeUsageTracker: ReferralAnalytics
    private val benefitCodeRepository: CodeVerifier
    private val codeInput: MutableStateFlow<String?>
    /**
     * Created with no replay and no extra buffer, so each emit suspends until current collectors
     * receive it. An event emitted while nobody collects is dropped.
     */
    private val events2: MutableSharedFlow<BenefitCodeUsageEvent>

    constructor(
        benefitCodeRepository: CodeVerifier,
        tracker: ReferralAnalytics
    ) : super() {
        this.codeInput = MutableStateFlow(null)
        // State stays at the initial value until updateCode is first called, because null is
        // filtered out. A blank code disables the button and leaves onSubmission null, so
        // there is nothing to confirm.
        this.state = codeInput
            .filterNotNull()
            .map { code ->
                BenefitCodeUsageUiState(
                    titleResId = ExtraResourceIds.benefitCodeTitle,
                    isSubmissionButtonEnabled = !code.isBlank(),
                    onSubmission = code
                        .takeIf { !it.isBlank() }
                        ?.let { ConfirmCodeAction(it) }
                )
            }
            .stateInDefault(
                scope = viewModelScope,
                initialValue = BenefitCodeUsageUiState(
                    titleResId = ExtraResourceIds.benefitCodeTitle,
                    isSubmissionButtonEnabled = false,
                    onSubmission = null
                )
            )
        this.events2 = MutableSharedFlow()
        addReferralCodeUsageTracker = tracker
        this.benefitCodeRepository = benefitCodeRepository
    }

    /**
     * Each call launches its own collection in viewModelScope, and nothing here stops a second
     * call from starting another while the first is still running. Within one run, onStart tracks
     * the save click and emits Loading before the verifier is collected. Each result is then
     * tracked if invalid, mapped to an event and emitted.
     */
    fun onConfirmReferralCode(code: String) {
        benefitCodeRepository.verifyCode(code)
            .onEach { result ->
                if (result is CodeVerifier.VerificationResult.InvalidCode) {
                    // Only invalid codes are tracked, and the tag is taken from the result itself.
                    addReferralCodeUsageTracker.trackEvent(result.trackingTag)
                }
            }
            .map { result ->
                when (result) {
                    is CodeVerifier.VerificationResult.InvalidAuthToken -> {
                        BenefitCodeUsageEvent.ReauthRequired
                    }

                    is CodeVerifier.VerificationResult.Error -> {
                        BenefitCodeUsageEvent.ShowError(
                            message = TextResource2(
                                textRes = ExtraResourceIds.genericErrorMessage
                            )
                        )
                    }

                    is CodeVerifier.VerificationResult.InvalidCode -> {
                        BenefitCodeUsageEvent.ShowError(
                            message = TextResource2(result.errorMessage)
                        )
                    }

                    is CodeVerifier.VerificationResult.Success -> {
                        mapSubmitResult(bannerContent = result.details)
                    }
                }
            }
            .onStart {
                addReferralCodeUsageTracker.trackAddCodeSaveButtonClick()
                events2.emit(value = BenefitCodeUsageEvent.Loading)
            }
            .onEach { event -> this.events2.emit(value = event) }
            .catch { error ->
                Timber.e(
                    error,
                    "🎁 Error while submitting benefit code %s",
                    code
                )
                events2.emit(
                    value = BenefitCodeUsageEvent.ShowError(
                        message = TextResource2(
                            textRes = ExtraResourceIds.genericErrorMessage
                        )
                    )
                )
            }
            .launchIn(scope = viewModelScope)
    }

    /**
     * Converts each banner variant into the nav input type its success screen expects. The when is
     * used as an expression without else, so every BannerContent variant must have a branch here.
     */
    private fun mapSubmitResult(bannerContent: BannerContent): BenefitCodeUsageEvent {
        return when (bannerContent) {
            is BannerContent.Promotional -> {
                BenefitCodeUsageEvent.ShowPromotionalBanner(
                    details = PromoCodeSuccessNavInput.PromotionalDetails(
                        title = bannerContent.title,
                        description = bannerContent.description,
                        ctaTitle = bannerContent.ctaTitle
                    )
                )
            }

            is BannerContent.Referral -> {
                BenefitCodeUsageEvent.ShowReferralBanner(
                    details = ReferralSuccessNavInput.ReferralDetails(
                        title = bannerContent.title,
                        description = bannerContent.description,
                        primaryCtaTitle = bannerContent.primaryCtaTitle,
                        secondaryCtaTitle = bannerContent.secondaryCtaTitle
                    )
                )
            }
        }
    }

    /**
     * Blank values are stored too, which disables the button. Setting the same string again
     * changes nothing, because a StateFlow ignores a value equal to its current one.
     */
    fun updateCode(code: String) {
        codeInput.value = code
    }

    /**
     * Equality and hash depend only on the code. This lets UI states holding these actions be
     * compared by code rather than by instance, even though each map step builds a new action.
     */
    inner class ConfirmCodeAction(
        private val code: String
    ) : () -> Unit {

        /**
         * The enclosing view model is not compared, so actions from two view models with the same
         * code are equal.
         */
        override fun equals(other: Any?): Boolean {
            return other is BenefitCodeUsageViewModel.ConfirmCodeAction && other.code == code
        }

        override fun hashCode(): Int {
            return code.hashCode()
        }

        /**
         * Submits the code captured when this action was built, not whatever codeInput holds at
         * the moment of the call.
         */
        override fun invoke() {
            onConfirmReferralCode(code = code)
        }
    }
}
