package app.signin

/**
 * Specifies what a sign up step is for the presentation layer.
 */
internal sealed interface SignUpStepUiModel {
    /**
     * The step where the user enters a phone number.
     */
    data object PhoneNumberStep : SignUpStepUiModel
    /**
     * The step where the user enters a verification code.
     */
    data object VerificationCodeStep : SignUpStepUiModel
}
