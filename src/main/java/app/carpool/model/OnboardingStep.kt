/*
 * Models the steps of an onboarding flow as a sealed set, so a when over a step must handle each
 * one. Most steps carry only a carpooler id, while the two id-check steps carry display texts
 * instead.
 */
package app.carpool.model

sealed interface OnboardingStep {
    data class DrivingModeSelection(val carpoolerId: String) : OnboardingStep
    data class Summary(val carpoolerId: String) : OnboardingStep
    data class DateSelection(val carpoolerId: String) : OnboardingStep
    data class CarpoolerAvailabilities(val carpoolerId: String) : OnboardingStep
    data class PickupSelection(val carpoolerId: String) : OnboardingStep
    data class DropoffSelection(val carpoolerId: String) : OnboardingStep
    data class CreditCardSetup(val carpoolerId: String) : OnboardingStep

    /**
     * Carries texts for two buttons plus whether this step is mandatory, but no carpooler id.
     */
    data class IdCheckOnboarding(
        val description: String,
        val isMandatory: Boolean,
        val primaryCtaTitle: String,
        val secondaryCtaTitle: String,
        val title: String,
    ) : OnboardingStep

    /**
     * Has a single call-to-action text, unlike the two in IdCheckOnboarding.
     */
    data class PendingIdCheck(
        val ctaTitle: String,
        val description: String,
        val title: String,
    ) : OnboardingStep

    data class Success(val carpoolerId: String) : OnboardingStep
    data class Error(val carpoolerId: String) : OnboardingStep

    /**
     * A singleton step that holds no data.
     */
    data object None : OnboardingStep
}
