/*
 * Describes one of four dialog states; only Error and Success carry a close callback, so Loading
 * and InvalidAuthToken give the UI none to invoke.
 */
package company.ui

import androidx.annotation.StringRes

internal sealed interface DialogState {
    data object Loading : DialogState

    data class Error(
        @StringRes val errorMessageResId: Int,
        val onCloseButtonClicked: () -> Unit,
    ) : DialogState

    data class Success(
        val title: String,
        val content: String,
        val onCloseButtonClicked: () -> Unit,
    ) : DialogState

    data object InvalidAuthToken : DialogState
}
