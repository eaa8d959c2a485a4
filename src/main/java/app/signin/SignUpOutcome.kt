/*
 * Result of a sign-up check: loading, rejected token, error, another step required, or done with
 * the next flow.
 */
package app.signin

import text.TextResource

sealed interface SignUpOutcome {
    data object Progress : SignUpOutcome
    data object InvalidAuthToken : SignUpOutcome
    data class Error(val errorMessage: TextResource) : SignUpOutcome
    data class SignUpNecessary(val nextStep: SignUpStep) : SignUpOutcome
    data class SignUpCompleted(val nextFlow: FlowDestination) : SignUpOutcome
}
