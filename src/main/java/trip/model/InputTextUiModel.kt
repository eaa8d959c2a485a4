package trip.model

/**
 * A point of a trip address, in degrees.
 */
data class InputTextUiModel(val latitude: Double, val longitude: Double)
