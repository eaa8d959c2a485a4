/*
 * Models a partner account-link state decoded from JSON with kotlinx.serialization. The
 * "account_link_status" field picks the subclass: "LINKED" yields AccountLinked, which carries
 * eligibility details, and "NOT_LINKED" yields AccountNotLinked, which carries a call-to-action
 * text.
 */
package app.partner

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@JsonClassDiscriminator("account_link_status")
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.partner.RemoteIdfmSubscriptionState")
sealed class SubscriptionStateResponse {

    /**
     * Only eligibilityStatus has a default, so a missing eligibility_status key decodes as
     * UNKNOWN. The nullable banner and helper fields have no default, but they accept an explicit
     * null.
     */
    @Serializable
    @SerialName("LINKED")
    data class AccountLinked(
        val title: String,
        val body: String,
        @SerialName("eligibility_status")
        val eligibilityStatus: EligibilityStatus = EligibilityStatus.UNKNOWN,
        @SerialName("eligibility_status_title")
        val eligibilityStatusTitle: String,
        @SerialName("eligibility_banner_body")
        val eligibilityBannerBody: String?,
        @SerialName("eligibility_banner_url")
        val eligibilityBannerUrl: String?,
        @SerialName("eligibility_helper_text")
        val eligibilityHelperText: String?,
        @SerialName("unlink_confirmation_message")
        val unlinkConfirmationMessage: String
    ) : SubscriptionStateResponse() {

        @Serializable
        @SerialName("com.syleto.squirrel.android.api.talvenor.partner.RemoteIdfmSubscriptionState.AccountLinked.EligibilityStatus")
        enum class EligibilityStatus {
            ELIGIBLE, NOT_ELIGIBLE, UNKNOWN, ERROR
        }
    }

    /**
     * All three strings are required.
     */
    @Serializable
    @SerialName("NOT_LINKED")
    data class AccountNotLinked(
        val title: String,
        val body: String,
        val cta: String
    ) : SubscriptionStateResponse()
}
