package app.network3

/**
 * A point on the map, in decimal degrees.
 */
data class GeoPoint(
    val latitude: Double,
    val longitude: Double,
)
