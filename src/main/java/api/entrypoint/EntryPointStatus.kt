/*
 * Models the server's entry point status response as a sealed hierarchy that kotlinx.serialization
 * decodes polymorphically. The JSON key "entry_point_status" picks the subclass by its SerialName:
 * WELCOME, SUMMARY_IN_PROGRESS or SUMMARY_COMPLETED. Requirement and IconType are plain nested
 * payload types used by the welcome variant, not subclasses.
 */
package api.entrypoint

import api.talvenor.common.RemoteEscPaymentsDescription
import api.talvenor.common.RemoteEscStep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * The discriminator key replaces the library's default "type" key; with default Json settings, a
 * value matching none of the three subclass names makes decoding throw.
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.esc.RemoteEntryPointStatusResponse")
@JsonClassDiscriminator("entry_point_status")
sealed class EntryPointStatus {


    /**
     * The description and requirements are nullable but have no defaults, so their keys must still
     * be present unless the Json instance is configured otherwise.
     */
    @Serializable
    @SerialName("WELCOME")
    data class WelcomeEntryPoint(
        @SerialName("header_title_label") val headerTitleLabel: String,
        @SerialName("title_label") val titleLabel: String,
        @SerialName("description_label") val descriptionLabel: String?,
        @SerialName("requirements") val requirements: List<Requirement>?,
        @SerialName("general_conditions_link_label") val generalConditionsLinkLabel: String,
        @SerialName("general_conditions_link_url") val generalConditionsLinkUrl: String,
        @SerialName("partner_logo_label") val partnerLogoLabel: String,
        @SerialName("partner_logo_url") val partnerLogoUrl: String,
        @SerialName("privacy_details_label") val privacyDetailsLabel: String,
        @SerialName("privacy_link_label") val privacyLinkLabel: String,
        @SerialName("privacy_link_url") val privacyLinkUrl: String,
        @SerialName("cta_label") val ctaLabel: String
    ): EntryPointStatus()

    /**
     * Unlike the completed summary, this variant allows a null CTA label and carries the step list
     * and payments description.
     */
    @Serializable
    @SerialName("SUMMARY_IN_PROGRESS")
    data class SummaryInProgressEntryPoint(
        @SerialName("title_label") val titleLabel: String,
        @SerialName("cta_label") val ctaLabel: String?,
        @SerialName("banner_label") val bannerLabel: String,
        @SerialName("steps") val steps: List<RemoteEscStep>,
        @SerialName("payments_description") val paymentsDescription: RemoteEscPaymentsDescription
    ): EntryPointStatus()

    /**
     * Every field here is required and non-null.
     */
    @Serializable
    @SerialName("SUMMARY_COMPLETED")
    data class SummaryCompletedEntryPoint(
        @SerialName("title_label") val titleLabel: String,
        @SerialName("cta_label") val ctaLabel: String,
        @SerialName("banner_label") val bannerLabel: String,
        @SerialName("description_label") val descriptionLabel: String,
    ): EntryPointStatus()

    /**
     * This type is not an EntryPointStatus subtype, so it is encoded as a plain object without a
     * discriminator.
     */
    @Serializable
    @SerialName("com.syleto.squirrel.android.api.talvenor.esc.RemoteEntryPointStatusResponse.Requirement")
    data class Requirement(
        @SerialName("icon_type") val iconType: IconType,
        val title: String
    )

    @Serializable
    @SerialName("com.syleto.squirrel.android.api.talvenor.esc.RemoteEntryPointStatusResponse.IconType")
    enum class IconType {
        // Constants decode only from the exact strings "CAR" and "COINS"; any other icon type
        // fails decoding by default.
        CAR,
        COINS
    }

}
