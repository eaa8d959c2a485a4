package app.pricedetails

/** The energy-saving certificates incentive a driver earns, as the incentive API words it. */
data class EscIncentiveDetails(
    val title: String,
    val subtitle: String,
    val formattedAmount: String,
)
