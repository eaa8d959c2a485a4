package app.signin

import app.user2.HomeState
import app.user2.Step

/**
 * Exhaustive when without else: a new HomeState subtype fails compilation here until it is mapped.
 */
fun HomeState.toFlow(): FlowDestination {
    return when (this) {
        is HomeState.Unsupported -> FlowDestination.Unsupported
        is HomeState.Home -> FlowDestination.Home
        is HomeState.ScheduleEdition -> FlowDestination.ScheduleEdition
    }
}

/**
 * Likewise exhaustive; each Step maps to the SignUpStep of the same name.
 */
fun Step.toStep(): SignUpStep {
    return when (this) {
        is Step.UnsupportedStep -> SignUpStep.UnsupportedStep
        is Step.PhoneNumberVerificationStep -> SignUpStep.PhoneNumberVerificationStep
        is Step.NameStep -> SignUpStep.NameStep
        is Step.DateOfBirthStep -> SignUpStep.DateOfBirthStep
        is Step.EmailStep -> SignUpStep.EmailStep
        is Step.AccountTransferStep -> SignUpStep.AccountTransferStep
        is Step.ProfilePictureStep -> SignUpStep.ProfilePictureStep
        is Step.CompanyStep -> SignUpStep.CompanyStep
    }
}
