/*
 * Describes the price area as an error, no details, or a formatted base price and user
 * contribution.
 */
package app.onboarding2

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import text.TextResource

sealed interface PriceState {

    data class Error(
        @StringRes val errorMessageResId: Int,
    ) : PriceState

    /**
     * The contribution's color resource id is nullable, and isPriceDiscounted is kept separate
     * from the amounts.
     */
    data class PriceDetails(
        @StringRes val titleResId: Int,
        val carpoolBasePriceFormattedAmount: String,
        val userContributionFormattedAmount: TextResource,
        @ColorRes val userContributionFormattedAmountColorResId: Int?,
        val isPriceDiscounted: Boolean,
    ) : PriceState

    data object NoPriceDetails : PriceState
}
