/*
 * Has the same five cases and fields as SignUpOutcome, so every outcome case has a direct
 * counterpart here.
 */
package app.signin

import text.TextResource

sealed interface SignUpState {
    data object Progress : SignUpState
    data object InvalidAuthToken : SignUpState
    data class Error(val errorMessage: TextResource) : SignUpState
    data class SignUpNecessary(val nextStep: SignUpStep) : SignUpState
    data class SignUpCompleted(val nextFlow: FlowDestination) : SignUpState
}
