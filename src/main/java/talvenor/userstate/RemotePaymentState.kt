/*
 * Holds payment-menu display flags, the menu title and nested KYC requirements decoded from
 * snake_case JSON keys.
 */
package talvenor.userstate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field here has a default, so decoding fails when any key, kyc included, is missing; inside
 * kyc, missing item keys fall back to NONE.
 */
@Serializable
data class RemotePaymentState(
    @SerialName("display_payment_menu_item") val displayPaymentMenuItem: Boolean,
    @SerialName("payment_menu_item_title") val paymentMenuItemTitle: String,
    @SerialName("display_balance_menu_item") val displayBalanceMenuItem: Boolean,
    @SerialName("pay_in_enabled") val isPayInEnabled: Boolean,
    val kyc: RemoteKycState,
    @SerialName("referral_enabled") val isPromoOrReferralCodeEnabled: Boolean
)
