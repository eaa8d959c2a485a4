package app.pricedetails

/** The reward line of the price details (the driver's energy-saving certificates incentive). */
data class PriceDetailsReward(
    val title: String,
    val subtitle: String?,
    val formattedAmount: String,
)
