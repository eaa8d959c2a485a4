package talvenor.userstate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents a remote referral state.
 *
 * @param displayReferralMenuItem Whether to display the referral menu item.
 * @param referralMenuItemTitle The title of the referral menu item.
 * @param referralMenuItemSubtitle The subtitle of the referral menu item.
 * @constructor Creates a RemoteReferralState.
 */
@Serializable
public data class RemoteReferralState(
        @SerialName("display_referral_menu_item")
        val displayReferralMenuItem: Boolean,
        @SerialName("referral_menu_item_title")
        val referralMenuItemTitle: String?,
        @SerialName("referral_menu_item_subtitle")
        val referralMenuItemSubtitle: String?
)
