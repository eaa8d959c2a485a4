/*
 * Bundles optional helper text, partner logo label and URL, and vouchers, each with a VoucherType,
 * icon, title and optional subtitle.
 */
package app.carpooling.bonus

data class VouchersContent(
    val helperText: String?,
    val partnerLogoLabel: String,
    val partnerLogoUrl: String,
    val vouchers: List<Voucher>,
) {
    data class Voucher(
        val type: VoucherType,
        val iconUrl: String,
        val title: String,
        val subtitle: String?,
    )
}
