/*
 * Bundles pending request count, carpooler picture locations and a preformatted price.
 */
package app.carpool2

data class PendingCalneVan(
    val requestsCount: Int,
    val carpoolerProfilePictureLocations: List<String>,
    val formattedPrice: String
)
