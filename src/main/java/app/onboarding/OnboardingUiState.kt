/*
 * Models each onboarding screen state as a closed hierarchy: loading, error, welcome content, an
 * in-progress or completed summary, a move to a specific step, or an invalid auth token. Only the
 * types that declare OnboardingUiState are states. EscStep, EscPaymentsDescription and Payment are
 * building blocks nested inside SummaryInProgress.
 */
package app.onboarding

import app.carpooling.bonus.OnboardingStep
import app.quickstart.resources.ColorRes

sealed interface OnboardingUiState {

    data object Loading : OnboardingUiState

    /**
     * Carries the message as an Int id, not as text.
     */
    data class Error(
        val errorMessageResId: Int
    ) : OnboardingUiState

    data class Welcome(
        val headerTitleLabel: String,
        val title: String,
        val description: String?,
        val requirements: List<Requirement>?,
        val generalConditionsLinkLabel: String,
        val generalConditionsLinkUrl: String,
        val partnerLogoLabel: String,
        val partnerLogoUrl: String,
        val privacyDetailsLabel: String,
        val privacyLinkLabel: String,
        val privacyLinkUrl: String,
        val ctaLabel: String,
    ) : OnboardingUiState {

        data class Requirement(
            val iconResId: Int,
            val title: String,
        )
    }

    /**
     * Because onCtaClick is a lambda, two otherwise equal steps compare equal only when they hold
     * the same function instance.
     */
    data class EscStep(
        val iconResId: Int,
        val iconColorRes: ColorRes?,
        val title: String,
        val titleColorRes: ColorRes,
        val description: String?,
        val descriptionColorRes: ColorRes,
        val isCtaVisible: Boolean,
        val ctaTitle: String?,
        val onCtaClick: (() -> Unit)?,
        val ctaColorRes: ColorRes,
    )

    data class EscPaymentsDescription(
        val title: String,
        val description: String,
        val payments: List<Payment>
    )

    data class Payment(
        val title: String,
        val description: String,
        val amountText: String,
    )

    /**
     * ctaLabel may be null while the summary is in progress, unlike SummaryCompleted, where it is
     * required.
     */
    data class SummaryInProgress(
        val titleLabel: String,
        val ctaLabel: String?,
        val bannerLabel: String,
        val steps: List<EscStep>,
        val paymentsDescription: EscPaymentsDescription,
    ) : OnboardingUiState

    data class SummaryCompleted(
        val titleLabel: String,
        val ctaLabel: String,
        val bannerLabel: String,
        val descriptionLabel: String,
    ) : OnboardingUiState

    /**
     * Carries only the OnboardingStep to move to.
     */
    data class Step(
        val nextStep: OnboardingStep
    ) : OnboardingUiState

    data object InvalidAuthToken : OnboardingUiState
}
