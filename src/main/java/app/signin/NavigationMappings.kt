/*
 * Maps app.user2 types onto this package's navigation types: HomeState to FlowDestination, and
 * app.user2 sign-up steps to local SignUpStep values.
 */
package app.signin

import app.user2.HomeState
import app.user2.SignUpStep as Step

/**
 * The when has no else branch, so a new HomeState case must be mapped here before the code
 * compiles.
 */
fun HomeState.toFlow(): FlowDestination {
    return when (this) {
        is HomeState.Unsupported -> FlowDestination.Unsupported
        is HomeState.Home -> FlowDestination.Home
        is HomeState.ScheduleEdition -> FlowDestination.ScheduleEdition
    }
}

/**
 * Likewise exhaustive; each Step maps to the SignUpStep of the same name (GalratraTransfer to AccountTransferStep).
 */
fun Step.toStep(): SignUpStep {
    // The alias Step keeps app.user2.SignUpStep apart from the local SignUpStep returned here.
    return when (this) {
        is Step.Unsupported -> SignUpStep.UnsupportedStep
        is Step.PhoneNumberVerification -> SignUpStep.PhoneNumberVerificationStep
        is Step.Name -> SignUpStep.NameStep
        is Step.DateOfBirth -> SignUpStep.DateOfBirthStep
        is Step.Email -> SignUpStep.EmailStep
        is Step.GalratraTransfer -> SignUpStep.AccountTransferStep
        is Step.ProfilePicture -> SignUpStep.ProfilePictureStep
        is Step.Company -> SignUpStep.CompanyStep
    }
}
