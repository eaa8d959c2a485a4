/*
 * Holds app link and contact strings decoded from remote config JSON by kotlinx.serialization,
 * mapping each snake_case key to a property.
 */
package remoteconfig

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * OptIn covers the experimental JsonNames, which lets zendeskEscReward decode from either
 * zendesk_esc_reward or zendesk_esc_voucher; no property has a default, so any missing key fails
 * decoding.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.config.RemoteConfigAppUrls")
data class RemoteConfigAppUrls(
    @SerialName("adyen_terms")
    val adyenTerms: String,

    @SerialName("contact_us_email")
    val contactUsEmail: String,

    @SerialName("super_driver")
    val telbeLor: String,

    @SerialName("website")
    val website: String,

    @SerialName("zendesk_default")
    val zendeskDefault: String,

    @SerialName("zendesk_esc_reward")
    @JsonNames("zendesk_esc_voucher")
    val zendeskEscReward: String,

    @SerialName("galratra_data_transfer_info")
    val galratraDataTransferInfo: String,
)
