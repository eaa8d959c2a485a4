/*
 * Screen state whose defaults (not loading, no error, no content) form the starting value.
 */
package settings2

import text.TextResource

internal data class SettingsScreenUiState(
    val isLoading: Boolean = false,
    val errorMessageRes: TextResource? = null,
    val isAuthTokenInvalid: Boolean = false,
    val isContentLoading: Boolean = false,
    val content: ContentSettingsScreenUiState? = null,
)
