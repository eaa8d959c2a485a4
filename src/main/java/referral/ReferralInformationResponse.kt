/*
 * Holds referral details for both sides, decoded by kotlinx.serialization; referee may be null,
 * while referrer is required.
 */
package referral

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.android.api.edge.referral.RemoteReferralInformationResponse")
public data class ReferralInformationResponse(
    @SerialName("initial_selected_tab")
    public val initialSelectedTab: ReferralInitialSelectedTab = ReferralInitialSelectedTab.REFERRER,
    public val referee: RemoteRefereeInformation?,
    public val referrer: RemoteReferrerInformation
)
