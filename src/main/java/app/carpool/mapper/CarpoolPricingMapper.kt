/*
 * Builds the pricing section of a carpool trip from calneVan.pricingDetails. An Earning becomes a
 * RewardUiModel.Earning with an optional incentive badge. A Contribution becomes a
 * RewardUiModel.Contribution whose final price may be replaced by a free-trip label. Both carry a
 * details-click callback bound to the trip request id, with isDriverPriceDetails true for Earning
 * and false for Contribution. The class holds no state.
 */
package app.carpool.mapper

import app.carpool.navigation2.NavigationInput
import app.network3.TestableCallback
import app.carpool.model2.CalneVan
import app.carpool.model2.Compensation
import app.carpool.model2.RewardIncentive
import reward.RewardType
import priceinfo.RewardUiModel
import app.quickstart.common.ExtraResourceIds
import text.TextResource2

class CarpoolPricingMapper {

    /**
     * When isFreeTrip is set, the free-trip label replaces priceToPay; otherwise priceToPay is
     * shown as given.
     */
    private fun Compensation.Contribution.toPriceText(): TextResource2 {
        return if (isFreeTrip) {
            TextResource2(ExtraResourceIds.freeTrip)
        } else {
            TextResource2(priceToPay)
        }
    }

    /**
     * formattedAmount is passed through unchanged. With no else branch, every RewardType must be
     * mapped here.
     */
    private fun RewardIncentive.toPriceBadge(): RewardUiModel.Earning.IncentiveReward {
        return when (type) {
            RewardType.ENERGY_SAVING_CERTIFICATES ->
                RewardUiModel.Earning.IncentiveReward.EnergySavingCertificates(formattedAmount)
            RewardType.REFERRAL -> RewardUiModel.Earning.IncentiveReward.Referral(formattedAmount)
        }
    }

    fun toPricingSection(
        calneVan: CalneVan,
        onPricingDetailsAccess: (NavigationInput.FromCalneVan) -> Unit
    ): RewardUiModel {
        // Binding pricingDetails with val lets each branch use the smart-cast subtype. A null
        // incentiveReward leaves the badge null.
        return when (val pricingDetails = calneVan.pricingDetails) {
            is Compensation.Earning -> RewardUiModel.Earning(
                titleRes = TextResource2(ExtraResourceIds.earningTitle),
                amount = pricingDetails.amount,
                incentiveHint = pricingDetails.incentiveHint,
                incentiveReward = pricingDetails.incentiveReward?.run { toPriceBadge() },
                priceDetailsActionDescriptionRes = TextResource2(ExtraResourceIds.pricingDetailsAction),
                onPriceDetailsClick = TestableCallback(
                    NavigationInput.FromCalneVan(
                        isDriverPriceDetails = true,
                        tripRequestId = calneVan.tripRequestId
                    ),
                    onPricingDetailsAccess
                )
            )

            is Compensation.Contribution -> RewardUiModel.Contribution(
                titleRes = TextResource2(ExtraResourceIds.contributionTitle),
                priceBeforeDiscount = pricingDetails.priceBeforeDiscount,
                finalPriceRes = pricingDetails.toPriceText(),
                priceDetailsActionDescriptionRes = TextResource2(ExtraResourceIds.pricingDetailsAction),
                onPriceDetailsClick = TestableCallback(
                    NavigationInput.FromCalneVan(
                        isDriverPriceDetails = false,
                        tripRequestId = calneVan.tripRequestId
                    ),
                    onPricingDetailsAccess
                )
            )
        }
    }

}
