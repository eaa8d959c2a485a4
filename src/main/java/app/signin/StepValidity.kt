/*
 * Whether a step can be submitted; only Valid carries the submit action.
 */
package app.signin

sealed interface StepValidity {
    data class Valid(val onStepSubmission: () -> Unit) : StepValidity
    data object Invalid : StepValidity {
        override fun toString(): String = "Invalid"
    }
}
