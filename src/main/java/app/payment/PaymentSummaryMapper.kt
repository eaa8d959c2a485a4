package app.payment

import app.carpool.model2.AuthenticatedUserRole
import app.carpool.model2.Compensation
import app.carpool.model2.PaymentDetails
import app.carpool.model2.RewardIncentive
import app.carpool.model2.RewardIncentiveData
import app.trip.TripResultSource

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
        incentiveResult: TripResultSource.RewardResult.Result?,
    ): Compensation {
        // Drivers get their reward amount and incentive, both null without a result. Passengers
        // pay the discounted price if present, and the full price is kept as original fare only
        // then.
        return when (authenticatedUserRole) {
            is AuthenticatedUserRole.Driver -> Compensation.Earning(
                formattedAmount = incentiveResult?.formattedAmount,
                incentive = incentiveResult?.incentiveData?.let(::toIncentiveInfo),
                fare = paymentDetails.formattedPrice,
            )

            is AuthenticatedUserRole.Passenger -> Compensation.Contribution(
                originalFare = if (paymentDetails.formattedDiscountedPrice != null) paymentDetails.formattedPrice else null,
                actualFare = paymentDetails.formattedDiscountedPrice ?: paymentDetails.formattedPrice,
                isPricedForFree = paymentDetails.paymentMode == PaymentDetails.PaymentMode2.FREE,
            )
        }
    }
}
