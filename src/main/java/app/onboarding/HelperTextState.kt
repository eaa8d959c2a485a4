/*
 * Models helper text as idle, a success whose text may be null, or an error carrying a string
 * resource id.
 */
package app.onboarding

import androidx.annotation.StringRes

sealed interface HelperTextState {
    object Idle : HelperTextState
    data class Success(val helperText: String?) : HelperTextState
    data class Error(@StringRes val errorMessage: Int) : HelperTextState
}
