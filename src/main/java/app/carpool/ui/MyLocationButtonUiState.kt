/*
 * Holds the single flag that decides whether the my-location button is shown.
 */
package app.carpool.ui

data class MyLocationButtonUiState(
    val isButtonVisible: Boolean
)
