/*
 * A vehicle colour, given as a hex code and a display name.
 */
package vehicle

data class VehicleColor(
    val hexCode: String,
    val name: String
)
