package app.signin

import androidx.annotation.StringRes

/**
 * Describes an overall state of the sign up flow.
 */
sealed interface SignUpState {

    /**
     * @param nextStep The next sign up step.
     */
    data class SignUpNecessary(val nextStep: SignUpStep) : SignUpState

    /**
     * The sign up has been completed.
     */
    data class SignUpCompleted(val nextFlow: FlowDestination) : SignUpState

    /**
     * We're completing the operation for the current step.
     */
    data object Loading : SignUpState

    /**
     * We encountered an error.
     *
     * @param errorMessageResId Message to show to the user.
     */
    data class Error(@StringRes val errorMessageResId: Int) : SignUpState

    /**
     * The authentication token is invalid.
     */
    data object InvalidAuthToken : SignUpState
}
