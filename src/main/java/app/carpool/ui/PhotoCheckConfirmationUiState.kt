package app.carpool.ui

import java.io.File

/**
 * Data class holding the state for the confirmation step.
 *
 * @property capturedFile The file that was captured.
 * @property onValidatePhoto The callback triggered when the photo is validated.
 */
data class PhotoCheckConfirmationUiState(
    val capturedFile: File,
    val onValidatePhoto: () -> Unit
)
