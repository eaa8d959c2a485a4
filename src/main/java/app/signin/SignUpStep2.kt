package app.signin

/** The two steps of the phone number screens: enter the number, then the code sent to it. */
sealed interface SignUpStep2 {
    data object PhoneNumberStep : SignUpStep2
    data object VerificationCodeStep : SignUpStep2
}
