/*
 * Has the same fields as PlaceInfo2 plus the askPreciseAddress flag.
 */
package app.carpool.model

data class PlaceSuggestion(
    val askPreciseAddress: Boolean,
    val id: String,
    val line1: String,
    val line2: String?
)
