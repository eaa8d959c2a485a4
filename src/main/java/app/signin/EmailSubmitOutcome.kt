/*
 * Results of submitting an email: a further sign-up step, completion with a next flow, an error, a
 * rejected token, progress, or an invalid email.
 */
package app.signin

import text.TextResource

sealed interface EmailSubmitOutcome {
    data class SignUpNecessary(val nextStep: SignUpStep) : EmailSubmitOutcome
    data class SignUpCompleted(val nextFlow: FlowDestination) : EmailSubmitOutcome
    data class Error(val errorMessage: TextResource) : EmailSubmitOutcome
    data object InvalidAuthToken : EmailSubmitOutcome {
        override fun toString(): String = "InvalidAuthToken"
    }
    data object Progress : EmailSubmitOutcome {
        override fun toString(): String = "Progress"
    }
    /**
     * Unlike Error, this carries a plain String rather than a TextResource.
     */
    data class InvalidEmail(val errorMessage: String) : EmailSubmitOutcome
}
