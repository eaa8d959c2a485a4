/*
 * Models the name-entry screen as one of four states, where only the ready state carries field
 * data.
 */
package app.signin

import text.TextResource

sealed interface NameEntryState {
    data object Progress : NameEntryState
    data object InvalidAuthToken : NameEntryState
    data class Error(val errorMessage: TextResource) : NameEntryState
    /**
     * The prefilled names may be null, and each callback receives every edit of its matching
     * field.
     */
    data class Success(
        val lastNameDescription: String,
        val prefilledFirstName: String?,
        val prefilledLastName: String?,
        val onFirstNameChange: (CharSequence) -> Unit,
        val onLastNameChange: (CharSequence) -> Unit,
    ) : NameEntryState
}
