/*
 * Every form field state exposes its current text as fieldValue; Invalid can also carry an
 * optional error string resource, which defaults to null.
 */
package app.identity.ui

sealed interface FieldState {
    val fieldValue: String

    data class UpdateFieldValue(override val fieldValue: String) : FieldState
    data class Invalid(
        override val fieldValue: String,
        @androidx.annotation.StringRes val errorMessageResId: Int? = null
    ) : FieldState

    data class HideError(override val fieldValue: String) : FieldState
}
