/*
 * An Invalid step carries nothing, while a Valid step carries the submission action to run.
 */
package app.signin

sealed interface StepValidation {
    data object Invalid : StepValidation
    data class Valid(val onStepSubmission: () -> Unit) : StepValidation
}
