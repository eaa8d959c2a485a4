package app.carpool.mapper

import breakdown.NavigationInput
import app.network3.TestableCallback
import app.carpool.model2.CalneVan
import app.carpool.model2.Compensation
import app.carpool.model2.RewardIncentive
import app.carpool.model2.RewardType
import priceinfo.RewardUiModel
import app.quickstart.common.ExtraResourceIds
import text.TextResource2

/**
 * Builds the pricing section. Earning maps to a driver view (isDriver = true) and Contribution to
 * a passenger view (isDriver = false).
 */
class CarpoolPricingMapper {

    /**
     * isFreeTrip takes precedence, so priceToPay is never shown for a free trip even if it is set.
     */
    private fun Compensation.Contribution.toPriceText(): TextResource2 {
        return if (isFreeTrip) {
            TextResource2(ExtraResourceIds.freeTrip)
        } else {
            TextResource2(priceToPay)
        }
    }

    /**
     * Adding a RewardType will not compile until it gets a badge branch here.
     */
    private fun RewardIncentive.toPriceBadge(): RewardUiModel.Earning.IncentiveReward {
        return when (type) {
            RewardType.ENERGY_SAVING_CERTIFICATES ->
                RewardUiModel.Earning.IncentiveReward.EnergySavingCertificates(formattedAmount)
            RewardType.REFERRAL -> RewardUiModel.Earning.IncentiveReward.Referral2(formattedAmount)
        }
    }

    fun toPricingSection(
        calneVan: CalneVan,
        onPricingDetailsAccess: (NavigationInput.FromCalneVan) -> Unit
    ): RewardUiModel {
        // This when is exhaustive over Compensation. isDriver comes only from which kind of
        // compensation this is, and both branches send the same tripRequestId to the details
        // screen.
        return when (val pricingDetails = calneVan.pricingDetails) {
            is Compensation.Earning -> RewardUiModel.Earning(
                title = TextResource2(ExtraResourceIds.earningTitle),
                totalPriceText = pricingDetails.amount,
                hint = pricingDetails.incentiveHint,
                priceBadge = pricingDetails.incentiveReward?.run { toPriceBadge() },
                actionText = TextResource2(ExtraResourceIds.pricingDetailsAction),
                onClickListener = TestableCallback(
                    NavigationInput.FromCalneVan(
                        isDriver = true,
                        tripId = calneVan.tripRequestId
                    ),
                    onPricingDetailsAccess
                )
            )

            is Compensation.Contribution -> RewardUiModel.Contribution(
                title = TextResource2(ExtraResourceIds.contributionTitle),
                priceBeforeDiscontText = pricingDetails.priceBeforeDiscount,
                priceText = pricingDetails.toPriceText(),
                actionText = TextResource2(ExtraResourceIds.pricingDetailsAction),
                onClickListener = TestableCallback(
                    NavigationInput.FromCalneVan(
                        isDriver = false,
                        tripId = calneVan.tripRequestId
                    ),
                    onPricingDetailsAccess
                )
            )
        }
    }

}
