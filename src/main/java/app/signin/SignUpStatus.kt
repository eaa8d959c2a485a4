/*
 * A sign-up status with the same five cases as SignUpOutcome, but its Error takes
 * text.TextResource.
 */
package app.signin

import text.TextResource

sealed interface SignUpStatus {
    data class SignUpNecessary(val nextStep: SignUpStep) : SignUpStatus
    data class SignUpCompleted(val nextFlow: FlowDestination) : SignUpStatus
    data class Error(val errorMessage: TextResource) : SignUpStatus
    /**
     * InvalidAuthToken and Progress override toString to return their bare names.
     */
    data object InvalidAuthToken : SignUpStatus {
        override fun toString(): String = "InvalidAuthToken"
    }
    data object Progress : SignUpStatus {
        override fun toString(): String = "Progress"
    }
}
