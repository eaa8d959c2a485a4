package accountdeletion

import androidx.annotation.StringRes

/** The account deletion's progress and outcome, as the delete screen shows them. */
sealed interface DeleteEvent {
    data object Loading : DeleteEvent
    data object Completed : DeleteEvent
    data class Error(@StringRes val messageRes: Int) : DeleteEvent
    data class ErrorMessage(val message: String?) : DeleteEvent
}
