/*
 * A vehicle brand, identified by id and shown by name.
 */
package vehicle

data class VehicleBrand(
    val id: String,
    val name: String,
)
