/*
 * Builds the price details UI model for a ride, picking the earning or contribution variant by
 * whether the user is driving.
 */
package ride.price

import com.syleto.squirrel.common.model.IsDriving
import incentive.UserRole
import priceinfo.RewardUiModel
import priceinfo.RewardUiModel.Contribution
import priceinfo.RewardUiModel.Earning
import resources.R
import text.TextResource

class PriceDetailsUiModelFactory {
    fun createPriceDetails(
        isDriving: IsDriving,
        priceBeforeDiscount: String?,
        priceToPay: String,
        isFree: Boolean,
        earningIncentiveUiModel: UserRole?,
        onPriceDetailsClick: () -> Unit
    ): RewardUiModel = when (isDriving()) {
        // Drivers get an Earning that shows priceToPay as total earnings. The incentive hint and
        // reward become null when no UserRole is given, and priceBeforeDiscount and isFree are
        // ignored.
        true -> Earning(
            textResource = TextResource(R.string.price_details_earnings_title),
            totalEarnings = priceToPay,
            earningIncentiveHint = earningIncentiveUiModel?.incentiveHint,
            totalBeforeRCovered = earningIncentiveUiModel?.incentiveReward,
            learnMoreText = TextResource(R.string.price_details_link),
            onDetailsClick = onPriceDetailsClick
        )
        false -> Contribution(
            textResource = TextResource(R.string.price_details_contribution_title),
            priceBeforeDiscount = priceBeforeDiscount,
            priceToPay = when (isFree) {
                // A free ride shows the free label instead of priceToPay. Otherwise priceToPay is
                // wrapped as literal text rather than as a string resource.
                true -> TextResource(R.string.price_details_free)
                false -> TextResource(priceToPay)
            },
            priceBeforeDiscountTextResource = TextResource(R.string.price_details_link),
            onDetailsClick = onPriceDetailsClick
        )
    }
}
