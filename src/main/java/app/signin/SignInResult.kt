package app.signin

import text.TextResource

/**
 * Each sign-in attempt resolves to one of these outcomes; Progress and InvalidAuthToken carry no
 * data.
 */
sealed interface SignInResult {
    data class SignInSuccess(val phoneNumberToken: String, val isComingFromGalratraConnect: Boolean) : SignInResult
    data class SignUpNecessary(val nextStep: SignUpStep) : SignInResult
    data class SignUpCompleted(val nextFlow: FlowDestination) : SignInResult
    data object Progress : SignInResult
    data class Error(val errorMessageRes: TextResource) : SignInResult
    data object InvalidAuthToken : SignInResult
}
