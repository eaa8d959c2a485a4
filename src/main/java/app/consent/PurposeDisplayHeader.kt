/*
 * List header item carrying a styled label. It uses the fixed id -2 and the Header type, and
 * equality and hash depend only on the label.
 */
package app.consent

import android.text.Spanned

class PurposeDisplayHeader(val label: Spanned) : VendorListItem {
    override val id: Long = -2L

    override val type = VendorListItem.ItemType2.Header

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PurposeDisplayHeader) return false

        if (label != other.label) return false

        return true
    }

    override fun hashCode(): Int = label.hashCode()

    override fun toString(): String = "PurposeDisplayHeader(label=$label)"
}
