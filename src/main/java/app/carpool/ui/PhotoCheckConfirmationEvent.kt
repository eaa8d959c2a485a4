package app.carpool.ui

import androidx.annotation.StringRes

/** What the photo check's confirmation screen shows while the captured photo is submitted. */
sealed interface PhotoCheckConfirmationEvent {
    /** The submission is in progress. */
    data object Loading : PhotoCheckConfirmationEvent

    /** The photo check is accepted: the flow ends. */
    data object Success : PhotoCheckConfirmationEvent

    /** The user's session is no longer valid. */
    data object SessionExpired : PhotoCheckConfirmationEvent

    /** The submission failed; [descriptionId] tells the user. */
    data class ShowError(@StringRes val descriptionId: Int) : PhotoCheckConfirmationEvent
}
