package app.onboarding2

import androidx.annotation.StringRes

/** The rows of the carpooler's availabilities list, or the error that replaced them. */
sealed interface AvailabilitiesListState {

    data class Loaded(
        val items: List<AvailabilityRow>,
    ) : AvailabilitiesListState

    data class Error(
        @StringRes val resId: Int,
    ) : AvailabilitiesListState
}
