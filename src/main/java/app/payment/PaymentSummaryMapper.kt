package app.payment

import app.carpool.model2.AuthenticatedUserRole
import app.carpool.model2.Compensation
import app.carpool.model2.PaymentDetails
import app.carpool.model2.RewardIncentive
import app.trip.TripResultSource
import reward.RewardIncentiveData

class PaymentSummaryMapper {

    /**
     * Returns null unless both amount and type are present, so a partly filled incentive is
     * dropped rather than shown half-empty.
     */
    private fun toIncentiveInfo(data: RewardIncentiveData): RewardIncentive? =
        if (data.formattedAmount != null && data.type != null) {
            RewardIncentive(
                formattedAmount = data.formattedAmount,
                type = data.type,
            )
        } else null

    fun mapToSummary(
        paymentDetails: PaymentDetails,
        authenticatedUserRole: AuthenticatedUserRole,
        incentiveResult: TripResultSource.RewardResult.Success?,
    ): Compensation {
        // Drivers get the trip's price with the reward's hint and incentive, both null without a
        // result. Passengers pay the discounted price if present, and the full price is kept as
        // the price before discount only then.
        return when (authenticatedUserRole) {
            is AuthenticatedUserRole.Driver -> Compensation.Earning(
                amount = paymentDetails.price,
                incentiveHint = incentiveResult?.hint,
                incentiveReward = incentiveResult?.reward?.let(::toIncentiveInfo),
            )

            is AuthenticatedUserRole.Passenger -> Compensation.Contribution(
                priceBeforeDiscount = if (paymentDetails.discountedPrice != null) paymentDetails.price else null,
                priceToPay = paymentDetails.discountedPrice ?: paymentDetails.price,
                isFreeTrip = paymentDetails.paymentMode == PaymentDetails.PaymentMode2.FREE,
            )
        }
    }
}
