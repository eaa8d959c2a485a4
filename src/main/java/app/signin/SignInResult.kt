package app.signin

import text.TextResource

/**
 * States of a verification code submission on the phone number screens.
 */
sealed interface SignInResult {
    data object Progress : SignInResult
    data object InvalidAuthToken : SignInResult
    /** The code is right: the phone number token signs the user in. */
    data class SignInSuccess(val phoneNumberToken: String, val isComingFromExternalConnect: Boolean) : SignInResult
    data class Error(val errorMessageRes: TextResource) : SignInResult
    data class SignUpNecessary(val nextStep: SignUpStep) : SignInResult
    data class SignUpCompleted(val nextFlow: FlowDestination) : SignInResult
}
