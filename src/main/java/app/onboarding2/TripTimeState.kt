/*
 * Closed set of trip time states, so an exhaustive `when` must cover all four.
 */
package app.onboarding2

import java.util.Date

sealed interface TripTimeState {
    /**
     * A plain object, not a data object, so its toString gives the default name-and-hash form.
     */
    object Empty : TripTimeState
    object Placeholder : TripTimeState
    data class Error(val errorMessage: Int) : TripTimeState
    data class Success(
        val carpoolerId: String,
        val minDate: Date,
        val maxDate: Date,
        val stepInMinutes: Int,
        val suggestedDate: Date,
        val title: String,
        val ctaContent: String,
        val shouldDisplayMultipleTripOption: Boolean
    ) : TripTimeState
}
