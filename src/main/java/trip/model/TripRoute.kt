/*
 * Start and end addresses of a trip plus its route polyline string.
 */
package trip.model

data class TripRoute(
    val startAddress: TripAddress,
    val endAddress: TripAddress,
    val polyline: String
)
