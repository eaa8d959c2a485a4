/*
 * One priced line with an optional image and subtitle and a preformatted price.
 */
package app.pricedetails

data class PriceDetailsItem(
    val imageUrl: String?,
    val title: String,
    val subtitle: String?,
    val formattedPrice: String
)
