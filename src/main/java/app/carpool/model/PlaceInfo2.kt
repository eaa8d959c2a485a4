/*
 * Holds a place id with a required first address line and an optional second line.
 */
package app.carpool.model

data class PlaceInfo2(
    val id: String,
    val line1: String,
    val line2: String?
)
