/*
 * Models the rows of an onboarding summary as seven item types. Rows that show a time also
 * implement TimeDisplay. Its width field is mutable and starts null, so it can be set after the
 * item is built.
 */
package app.onboarding2

import androidx.annotation.StringRes
import text.TextResource

sealed interface SummaryItem {

    interface TimeDisplay {
        val time: String
        /**
         * Null until assigned. Because it is a var in data classes, changing it changes the item's
         * equals and hashCode.
         */
        var timeMaxWidthInPx: Int?
    }

    data class Headline(@StringRes val title: Int) : SummaryItem

    data class PickUpDateTime(
        @StringRes val title: Int,
        val pickUpDateTime: TextResource,
        val onSelection: () -> Unit,
    ) : SummaryItem

    data class CurrentCarpoolerRole(
        @StringRes val title: Int,
        @StringRes val roleResId: Int,
        val onSelection: () -> Unit,
    ) : SummaryItem

    data class AddressSwap(
        val onSelection: () -> Unit,
        override val time: String,
        override var timeMaxWidthInPx: Int? = null,
    ) :
        SummaryItem, TimeDisplay

    /**
     * Besides Headline, this is the only item with no onSelection callback. The picture URL may be
     * null.
     */
    data class OtherCarpoolerInfo(
        @StringRes val title: Int,
        val carpoolerName: String,
        val carpoolerPictureUrl: String?,
    ) : SummaryItem

    data class PickUpAddressAndTime(
        val address: String,
        val addressDetails: String?,
        val onSelection: () -> Unit,
        override val time: String,
        override var timeMaxWidthInPx: Int? = null,
    ) : SummaryItem, TimeDisplay

    data class DropOffAddressAndTime(
        val address: String,
        val addressDetails: String?,
        val onSelection: () -> Unit,
        override val time: String,
        override var timeMaxWidthInPx: Int? = null,
    ) : SummaryItem, TimeDisplay
}
