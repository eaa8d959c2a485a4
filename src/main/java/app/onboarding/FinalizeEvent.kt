/*
 * Events of finalizing: loading, success, cancellation, or an error given either as plain text or
 * as a string resource id.
 */
package app.onboarding

import androidx.annotation.StringRes

sealed interface FinalizeEvent {
    data object Loading : FinalizeEvent
    data object Success : FinalizeEvent
    data object Cancelled : FinalizeEvent
    data class ErrorMessage(val errorMessage: String) : FinalizeEvent
    data class ErrorResource(@StringRes val resId: Int) : FinalizeEvent
}
