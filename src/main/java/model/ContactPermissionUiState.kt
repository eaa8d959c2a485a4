package model

import androidx.annotation.StringRes

/** What the contact permission screen shows: its texts, or a message when its input is missing. */
internal sealed interface ContactPermissionUiState {
    data class Content(val title: String, val buttonText: String) : ContactPermissionUiState

    data class ShowMessage(@StringRes val messageRes: Int) : ContactPermissionUiState
}
