/*
 * Only Enabled holds a submit action, and Disabled has none to call.
 */
package app.onboarding2

sealed interface SubmitButtonState {
    data class Enabled(val onSubmission: () -> Unit) : SubmitButtonState
    data object Disabled : SubmitButtonState
}
