/*
 * Holds the state of both name fields and whether confirming is enabled.
 */
package app.identity.ui

data class DocumentCaptureNameStepFormStateUiModel(
    val firstNameFieldState: FieldState,
    val lastNameFieldState: FieldState,
    val isConfirmButtonEnabled: Boolean,
)
