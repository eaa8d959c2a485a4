package app.carpool.ui

/**
 * Specifies whether to display the vehicle, the location, or nothing.
 */
sealed interface DisplayTarget {
    /**
     * The type is sealed, so exactly one of these three targets applies at a time.
     */
    data object DisplayVehicle : DisplayTarget
    data object DisplayLocation : DisplayTarget
    data object Hide : DisplayTarget
}
