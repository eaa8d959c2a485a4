/*
 * Holds the address form's single UI flag: whether submit is enabled.
 */
package app.onboarding

data class AddressStepFormUiState(
    val isSubmitButtonEnabled: Boolean
)
