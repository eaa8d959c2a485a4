/*
 * Price breakdown holding a title, a formatted total, an optional subtitle and reward, and its
 * line items.
 */
package app.pricedetails

data class PriceDetails(
    val title: String,
    val totalPriceTitle: String,
    val totalPriceSubtitle: String?,
    val totalPriceFormattedAmount: String,
    val reward: PriceDetailsReward?,
    val items: List<PriceItem>
)
