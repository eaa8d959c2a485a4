package app.content2

/**
 * The current location a pickup declaration sends: the fix's coordinates, its accuracy in metres
 * and whether it came from a mock provider.
 */
data class LocationDetails(
    val latitude: Double,
    val longitude: Double,
    val accuracy: Float,
    val isMock: Boolean,
)
