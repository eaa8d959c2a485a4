package app.signin

import app.authentication.navigation.PhoneNumberVerificationCodeRequesterInvoker

/**
 * Describes if the preceded phone number input is valid or not.
 */
internal sealed interface VerificationCodeState {
    data object Invalid : VerificationCodeState
    /**
     * Only a valid phone number carries the invoker used to request a verification code.
     */
    data class Valid(
        val verificationCodeRequesterInvoker: PhoneNumberVerificationCodeRequesterInvoker,
    ) : VerificationCodeState
}
