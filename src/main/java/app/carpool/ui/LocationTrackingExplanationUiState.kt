package app.carpool.ui

import text.TextResource
import app.content2.LocationTrackingExplanation

/**
 * Represents the UI state for the location tracking explanation screen.
 *
 * This data class encapsulates all the information needed to display the location tracking
 * explanation, including loading state, error states, and the content itself.
 *
 * @property isLoading Indicates if the content is currently being loaded. Defaults to false.
 * @property errorMessageRes Optional error message to display to the user. Null if no error occurred.
 * @property isAuthTokenInvalid Flag indicating if the authentication token is invalid.
 * @property content The actual location tracking explanation content to display, if any.
 */
data class LocationTrackingExplanationUiState(
    val isLoading: Boolean = false,
    val errorMessageRes: TextResource? = null,
    val isAuthTokenInvalid: Boolean = false,
    val content: LocationTrackingExplanation? = null
)
