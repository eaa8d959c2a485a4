/*
 * Describes a place as optional text lines and identifiers, a required GeoPoint location, and an
 * optional AddressType2 tag.
 */
package app.carpool.model2

import app.network3.GeoPoint

data class Address(
    val type: AddressType2?,
    val line1: String?,
    val line2: String?,
    val line3: String?,
    val city: String?,
    val postalCode: String?,
    val country: String?,
    val countryCode: String?,
    val placeId: String?,
    val location: GeoPoint,
) {

    enum class AddressType2
    {
        // The trailing numbers are the ordinals, so reordering constants changes them.
        HOME, // 0
        WORK, // 1
        HISTORY, // 2
        MEETING_POINT, // 3
        OTHER, // 4
    }
}
