/*
 * Holds preformatted base price and user contribution strings plus discount and free-trip flags.
 */
package app.carpool.model

data class PriceDetails(
    val carpoolBasePriceFormattedAmount: String,
    val userContributionFormattedAmount: String,
    val isPriceDiscounted: Boolean,
    val isFreeTrip: Boolean
)
