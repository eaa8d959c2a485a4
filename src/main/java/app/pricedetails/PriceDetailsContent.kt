/*
 * Display content for a price breakdown, with a formatted total and an optional list of items.
 */
package app.pricedetails

data class PriceDetailsContent(
    val title: String,
    val totalPriceTitle: String,
    val totalPriceSubtitle: String?,
    val totalPriceFormattedAmount: String,
    val priceDetailsItems: List<PriceDetailsItem>?
)
