/*
 * Decodes the vouchers step: an optional helper text, a partner logo label and URL, and the
 * voucher types.
 */
package api.entrypoint

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class RemoteVouchersStepResponse(
    @SerialName("helper_text") val helperText: String?,
    @SerialName("partner_logo_label") val partnerLogoLabel: String,
    @SerialName("partner_logo_url") val partnerLogoUrl: String,
    val types: List<RemoteVoucher>
) {
    /**
     * The icon, title and type keys must be present in the JSON, and subtitle may be null.
     */
    @Serializable
    data class RemoteVoucher(
        val icon: String,
        val subtitle: String?,
        val title: String,
        val type: String
    )
}
