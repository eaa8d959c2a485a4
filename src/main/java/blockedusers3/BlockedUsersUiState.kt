package blockedusers3

import androidx.annotation.StringRes

/**
 * What the blocked members screen shows: loading, an error message, or the list's items.
 */
sealed interface BlockedUsersUiState {
    data object Loading : BlockedUsersUiState

    data class Error(@StringRes val messageResId: Int) : BlockedUsersUiState

    data class Loaded(val blockedUsers: List<BlockedUsersListItem>) : BlockedUsersUiState
}
