/*
 * Serializable partner subscription payload; SerialName maps snake_case JSON keys onto these
 * properties, with image_url becoming logoUri.
 */
package app.partner

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemotePartnerSubscriptionState(
    val partner: RemotePartner,
    @SerialName("image_url")
    val logoUri: String,
    @SerialName("menu_item_title")
    val menuItemTitle: String,
    @SerialName("menu_item_subtitle")
    val menuItemSubtitle: String,
    @SerialName("idfm_state")
    val idfmState: SubscriptionStateResponse?,
)
