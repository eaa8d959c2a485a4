package app.carpool.model2

/**
 * What a carpool is worth to the signed-in user: the driver's earning or the passenger's
 * contribution (CalneVan.pricingDetails; members as the carpool details pricing section reads them).
 */
sealed interface Compensation {

    data class Earning(
        val amount: String,
        val incentiveHint: String?,
        val incentiveReward: RewardIncentive?,
    ) : Compensation

    data class Contribution(
        val priceToPay: String,
        val isFreeTrip: Boolean,
        val priceBeforeDiscount: String?,
    ) : Compensation
}
