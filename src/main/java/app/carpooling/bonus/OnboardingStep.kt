/*
 * Lists the onboarding steps as a sealed set, so a when-expression over OnboardingStep must handle
 * every case.
 */
package app.carpooling.bonus

sealed interface OnboardingStep {
    data object None : OnboardingStep
    data object Name : OnboardingStep
    data object Address : OnboardingStep
    /**
     * Signature is the only step that carries data, a url string, so it is a data class rather
     * than a data object.
     */
    data class Signature(val url: String) : OnboardingStep
    data object SuccessOnboarding : OnboardingStep
    data object SuccessVoucherRequested : OnboardingStep

    data object DrivingLicenceCapture : OnboardingStep
    data object VoucherSelection : OnboardingStep
}
