/*
 * Wrapper decoded from the partner_subscription_state key, holding null when the response carries
 * null there.
 */
package app.partner

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemotePartnerSubscriptionStateResponse(
    @SerialName("partner_subscription_state")
    val partnerSubscriptionState: RemotePartnerSubscriptionState?
)
