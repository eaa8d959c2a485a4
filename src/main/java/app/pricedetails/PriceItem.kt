/*
 * One line of a price breakdown with an optional logo and subtitle and a preformatted amount.
 */
package app.pricedetails

data class PriceItem(
    val logoUrl: String?,
    val title: String,
    val subtitle: String?,
    val formattedAmount: String
)
