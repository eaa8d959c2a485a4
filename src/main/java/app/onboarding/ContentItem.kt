/*
 * Closed set of row kinds an onboarding step can display: voucher choices, partner logos, dividers
 * and titles.
 */
package app.onboarding

import app.carpooling.bonus.VoucherType

/**
 * Voucher rows carry their own selection callback, which is called with a voucher type.
 */
sealed interface ContentItem {
    /** Voucher selection item */
    data class Voucher(
        val type: VoucherType,
        val title: String,
        val subtitle: String?,
        val iconUrl: String,
        val isSelected: Boolean,
        val onVoucherSelection: (VoucherType) -> Unit
    ) : ContentItem

    /** Partner logo item */
    data class PartnerLogo(
        val label: String,
        val url: String
    ) : ContentItem

    /** Divider item */
    object Divider : ContentItem

    /** Title item */
    data class Title(
        val titleResId: Int,
        val helperText: String?
    ) : ContentItem
}
