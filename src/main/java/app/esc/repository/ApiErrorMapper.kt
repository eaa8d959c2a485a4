package app.esc.repository

import api.entrypoint.RoundTripNavigationInput
import app.carpooling.bonus.OnboardingStep

/**
 * The when has no else branch, so a new RoundTripNavigationInput subtype will not compile until it
 * is mapped here. SignatureWeb is the only step that carries data, and its url is passed through
 * unchanged.
 */
fun RoundTripNavigationInput.toDomainState(): OnboardingStep {
    return when (this) {
        is RoundTripNavigationInput.NoneStep -> OnboardingStep.None
        is RoundTripNavigationInput.DrivingLicenceCaptureStep -> OnboardingStep.DrivingLicenceCapture
        is RoundTripNavigationInput.NameStep -> OnboardingStep.Name
        is RoundTripNavigationInput.AddressStep -> OnboardingStep.Address
        is RoundTripNavigationInput.VoucherSelectionStep -> OnboardingStep.VoucherSelection
        is RoundTripNavigationInput.SuccessfulEscOnboardingStep -> OnboardingStep.SuccessOnboarding
        is RoundTripNavigationInput.SuccessfulVoucherRequestStep -> OnboardingStep.SuccessVoucherRequested
        is RoundTripNavigationInput.SignatureWeb -> OnboardingStep.Signature(url = this.url)
    }
}
