/*
 * Models the server's answer about which quickstart screen comes next as a sealed hierarchy that
 * kotlinx.serialization decodes polymorphically. The JSON object's "next_step" field picks the
 * subtype whose @SerialName matches its value. The remaining keys fill that subtype's snake_case
 * properties. Most steps carry only a carpooler UUID, while the two ID-check steps carry display
 * text instead.
 */
package quickstart

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Decoding selects a subtype by the "next_step" value, e.g.
 * {"next_step":"SUMMARY","carpooler_uuid":"u1"} becomes Summary("u1").
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.quickstart.RemoteQuickstartNextStepResponse")
@JsonClassDiscriminator("next_step")
public sealed interface NextStepResponse {
    /**
     * None of these properties has a default value, so an object of this kind that lacks
     * "carpooler_uuid" fails to decode with a SerializationException instead of yielding an empty
     * string.
     */
    @Serializable
    @SerialName("CARPOOLER_AVAILABILITIES")
    public data class CarpoolerAvailabilities(
        @SerialName("carpooler_uuid")
        public val carpoolerUuid: String,
    ) : NextStepResponse

    @Serializable
    @SerialName("CREDIT_CARD_SETUP")
    public data class CreditCardSetup(
        @SerialName("carpooler_uuid")
        public val carpoolerUuid: String,
    ) : NextStepResponse

    @Serializable
    @SerialName("DATE_SELECTION")
    public data class DateSelection(
        @SerialName("carpooler_uuid")
        public val carpoolerUuid: String,
    ) : NextStepResponse

    @Serializable
    @SerialName("DRIVING_MODE_SELECTION")
    public data class DrivingModeSelection(
        @SerialName("carpooler_uuid")
        public val carpoolerUuid: String,
    ) : NextStepResponse

    @Serializable
    @SerialName("DROPOFF_SELECTION")
    public data class DropoffSelection(
        @SerialName("carpooler_uuid")
        public val carpoolerUuid: String,
    ) : NextStepResponse

    /**
     * Inside this interface the bare name Error resolves to this nested class rather than
     * kotlin.Error, so code in this scope must qualify the latter.
     */
    @Serializable
    @SerialName("ERROR")
    public data class Error(
        @SerialName("carpooler_uuid")
        public val carpoolerUuid: String,
    ) : NextStepResponse

    /**
     * All five fields are required, and "is_mandatory" must be a JSON boolean.
     */
    @Serializable
    @SerialName("ID_CHECK_ONBOARDING")
    public data class IdCheckOnboarding(
        @SerialName("description")
        public val description: String,
        @SerialName("is_mandatory")
        public val isMandatory: Boolean,
        @SerialName("primary_cta_title")
        public val primaryCtaTitle: String,
        @SerialName("secondary_cta_title")
        public val secondaryCtaTitle: String,
        @SerialName("title")
        public val title: String,
    ) : NextStepResponse

    @Serializable
    @SerialName("PENDING_ID_CHECK")
    public data class PendingIdCheck(
        @SerialName("cta_title")
        public val ctaTitle: String,
        @SerialName("description")
        public val description: String,
        @SerialName("title")
        public val title: String,
    ) : NextStepResponse

    @Serializable
    @SerialName("PICKUP_SELECTION")
    public data class PickupSelection(
        @SerialName("carpooler_uuid")
        public val carpoolerUuid: String,
    ) : NextStepResponse

    @Serializable
    @SerialName("SUCCESS")
    public data class Success(
        @SerialName("carpooler_uuid")
        public val carpoolerUuid: String,
    ) : NextStepResponse

    @Serializable
    @SerialName("SUMMARY")
    public data class Summary(
        @SerialName("carpooler_uuid")
        public val carpoolerUuid: String,
    ) : NextStepResponse

    /**
     * Having no fields, this object is chosen when "next_step" equals this full qualified serial
     * name, unlike the short uppercase tokens above.
     */
    @Serializable
    @SerialName("com.syleto.squirrel.android.api.talvenor.quickstart.RemoteQuickstartNextStepResponse.Unsupported")
    public data object Unsupported : NextStepResponse
}
