/*
 * Screen states inside the module: progress, success with text resources, or error with a string
 * resource id. Success and error each carry a close callback.
 */
package ui

import androidx.annotation.StringRes
import text.TextResource

internal sealed interface UiState {
    data object Progress : UiState

    data class Success(
        val header: TextResource,
        val subHeader: TextResource,
        val onClose: () -> Unit,
    ) : UiState

    data class Error(
        @StringRes val errorMessage: Int,
        val onClose: () -> Unit,
    ) : UiState
}
