/*
 * Holds the immutable values the logout screen renders, plus the callback that closes the error.
 */
package com.syleto.squirrel.logout

import text.TextResource

data class LogoutUiState(
    val isLoadingEnabled: Boolean = false,
    val titleRes: TextResource,
    val isSuccessfullyLoggedOut: Boolean = false,
    val errorMessageRes: TextResource? = null,
    val onCloseErrorMessage: () -> Unit,
)
