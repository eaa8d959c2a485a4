package company.ui

import androidx.annotation.StringRes

/**
 * The outcome of picking a suggested company: in progress, session expired, an error message, or
 * the step that follows the pick.
 */
internal sealed interface SelectionEvent {
    data object Progress : SelectionEvent

    data object InvalidAuthToken : SelectionEvent

    data class Error(@StringRes val messageResId: Int) : SelectionEvent

    data class Success(val details: ReferralSource) : SelectionEvent
}
