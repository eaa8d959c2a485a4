package app.esc.repository

import api.entrypoint.RemoteNextStepResponse
import app.carpooling.bonus.OnboardingStep

/**
 * The when has no else branch, so a new RemoteNextStepResponse subtype will not compile until it
 * is mapped here. SignatureWeb is the only step that carries data, and its url is passed through
 * unchanged.
 */
fun RemoteNextStepResponse.toDomainState(): OnboardingStep {
    return when (this) {
        is RemoteNextStepResponse.NoneStep -> OnboardingStep.NoneStep
        is RemoteNextStepResponse.DrivingLicenceCaptureStep -> OnboardingStep.DrivingLicenceCaptureStep
        is RemoteNextStepResponse.NameStep -> OnboardingStep.NameStep
        is RemoteNextStepResponse.AddressStep -> OnboardingStep.AddressStep
        is RemoteNextStepResponse.VoucherSelectionStep -> OnboardingStep.VoucherSelectionStep
        is RemoteNextStepResponse.SuccessfulEscOnboardingStep -> OnboardingStep.SuccessOnboardingStep
        is RemoteNextStepResponse.SuccessfulVoucherRequestStep -> OnboardingStep.SuccessVoucherRequestedStep
        is RemoteNextStepResponse.SignatureWeb -> OnboardingStep.SignatureStep(url = this.url)
    }
}
