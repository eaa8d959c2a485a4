package app.carpool.ui

import app.routemap.LastLocationInfo

/**
 * Map pin visibility state.
 */
sealed interface MapPinState {
    /** Hides the pin on the map. */
    data object Hide : MapPinState

    /** Displays the pin at the specified location. */
    data class Display(val location: LastLocationInfo) : MapPinState
}
