/*
 * Holds only whether the name form's submit button is enabled.
 */
package app.onboarding

data class NameStepFormUiState(
    val isSubmitButtonEnabled: Boolean
)
