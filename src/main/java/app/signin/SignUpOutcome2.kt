/*
 * Outcomes of a sign-up request: a further step, completion with its next flow, an error, a
 * rejected token, or progress.
 */
package app.signin

import app.text.TextResource

sealed interface SignUpOutcome {
    data class SignUpNecessary(val nextStep: SignUpStep) : SignUpOutcome
    data class SignUpCompleted(val nextFlow: FlowDestination) : SignUpOutcome
    /**
     * This uses app.text.TextResource, not the text.TextResource imported by the other state
     * types.
     */
    data class Error(val errorMessage: TextResource) : SignUpOutcome
    data object InvalidAuthToken : SignUpOutcome {
        override fun toString(): String = "InvalidAuthToken"
    }
    data object Progress : SignUpOutcome {
        override fun toString(): String = "Progress"
    }
}
