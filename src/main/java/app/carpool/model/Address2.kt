/*
 * Holds a city and an address type, both nullable; toString labels it Address, not Address2.
 */
package app.carpool.model

data class Address2(
    val city: String?,
    val type: AddressType2?
) {
    override fun toString(): String = "Address(city=$city, type=$type)"
}
