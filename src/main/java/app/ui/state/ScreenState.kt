/*
 * A screen is either an error with a message resource, a success with optional status, button and
 * handler, or dismissed.
 */
package app.ui.state

sealed interface ScreenState {
    data class Error(val errorMessage: Int) : ScreenState
    data class Success(
        val isMenuEntryVisible: Boolean,
        val valueResId: Int,
        val statusDrawableResId: Int?,
        val actionButtonLabelResId: Int?,
        val clickHandler: (() -> Unit)?
    ) : ScreenState
    object Dismissed : ScreenState
}
