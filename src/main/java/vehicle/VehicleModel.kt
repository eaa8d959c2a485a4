/*
 * A vehicle model, identified by id and shown by name.
 */
package vehicle

data class VehicleModel(
    val id: String,
    val name: String,
)
