/*
 * Models the outcomes of a code submission as a sealed JSON type, with the variant chosen by the
 * value of a status field.
 */
package app.talvenor.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * The status key holds the variant's SerialName, and a status that matches neither variant fails
 * decoding instead of producing a fallback.
 */
@Serializable
@JsonClassDiscriminator("status")
sealed interface RemoteBenefitCodeSubmissionResponse {

    /**
     * Chosen when status is SUCCESS_DISCOUNT; it offers a single action title, read from
     * cta_title.
     */
    @Serializable
    @SerialName("SUCCESS_DISCOUNT")
    data class PromotionalSuccess(
        val title: String,
        val description: String,
        @SerialName("cta_title")
        val ctaTitle: String
    ) : RemoteBenefitCodeSubmissionResponse

    /**
     * Chosen when status is SUCCESS_REFERRAL; unlike the discount variant it carries two action
     * titles, a primary and a secondary.
     */
    @Serializable
    @SerialName("SUCCESS_REFERRAL")
    data class ReferralSuccess(
        val title: String,
        val description: String,
        @SerialName("primary_cta_title")
        val primaryCtaTitle: String,
        @SerialName("secondary_cta_title")
        val secondaryCtaTitle: String,
    ) : RemoteBenefitCodeSubmissionResponse
}
