/*
 * Tells whether a step may be submitted; only Valid carries the submit action.
 */
package app.signin

sealed interface SubmissionState {
    data object Invalid : SubmissionState
    data class Valid(val onStepSubmission: () -> Unit) : SubmissionState
}
