package app.onboarding2

import androidx.annotation.StringRes

/** What changing the driving mode from the availabilities screen gives, step by step. */
sealed interface AvailabilityUiEvent {

    data class ShowError(
        @StringRes val messageRes: Int,
    ) : AvailabilityUiEvent

    data object Dismiss : AvailabilityUiEvent

    data object Continue : AvailabilityUiEvent

    data object Done : AvailabilityUiEvent
}
