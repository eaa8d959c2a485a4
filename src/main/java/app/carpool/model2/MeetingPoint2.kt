/*
 * A meeting point with its uuid, name and address.
 */
package app.carpool.model2

data class MeetingPoint2(
    val uuid: String,
    val name: String,
    val address: Address,
)
