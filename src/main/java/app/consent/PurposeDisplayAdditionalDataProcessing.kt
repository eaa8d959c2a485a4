/*
 * A list row holding a styled label, with the fixed id -4 and the additional-data-processing type.
 */
package app.consent

import android.text.Spannable

internal data class PurposeDisplayAdditionalDataProcessing(
    val label: Spannable
) : VendorListItem {

    override val id: Long = -4L

    override val type: VendorListItem.ItemType2 get() {
        return VendorListItem.ItemType2.AdditionalDataProcessing
    }
}
