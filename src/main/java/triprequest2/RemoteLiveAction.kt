/*
 * Decodes the live actions a trip request can carry from JSON with kotlinx.serialization, as a
 * sealed hierarchy. The JSON "type" field picks the subtype by matching each subtype's SerialName,
 * and snake_case JSON keys map to camelCase properties.
 */
package triprequest2

import api.talvenor.common.RemoteTextWithLink
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * With this discriminator, a payload such as {"type":"DECLARE_PICKUP", ...} decodes to
 * DeclarePickup.
 */
@Serializable
@JsonClassDiscriminator("type")
@SerialName("com.syleto.squirrel.android.api.talvenor.triprequest.RemoteLiveAction")
sealed interface RemoteLiveAction {

    /**
     * Here progressionTitle is nullable, while both photo-check variants require it.
     */
    @Serializable
    @SerialName("DECLARE_PICKUP")
    data class DeclarePickup(
        @SerialName("cta_title") val ctaTitle: String,
        val description: String,
        @SerialName("progression_title") val progressionTitle: String?,
        @SerialName("loading_text") val loadingText: String,
        @SerialName("trip_request_uuid") val tripRequestUuid: String,
    ) : RemoteLiveAction

    @Serializable
    @SerialName("FINISH_CARPOOL")
    data class FinishCarpool(
        @SerialName("cta_title") val ctaTitle: String,
        @SerialName("text_with_redirection") val textWithRedirection: RemoteFinishCarpoolRedirectionResponse?,
    ) : RemoteLiveAction

    /**
     * Unlike the passenger variant, this has no ctaTitle and adds a disclaimer.
     */
    @Serializable
    @SerialName("PHOTOCHECK_DRVR")
    data class PhotoCheckDriver(
        val description: String,
        @SerialName("trip_request_uuid") val tripRequestUuid: String,
        @SerialName("progression_title") val progressionTitle: String,
        val disclaimer: RemoteTextWithLink,
    ) : RemoteLiveAction

    @Serializable
    @SerialName("PHOTOCHECK_PSGR")
    data class PhotoCheckPassenger(
        @SerialName("cta_title") val ctaTitle: String,
        val description: String,
        @SerialName("trip_request_uuid") val tripRequestUuid: String,
        @SerialName("progression_title") val progressionTitle: String,
    ) : RemoteLiveAction

    /**
     * It is still registered, so payloads with this type keep decoding.
     */
    @Serializable
    @Deprecated("Deprecated")
    @SerialName("REQUEST_OPTIONAL_GEOLOCATION_FOR_TRIP")
    data class RequestOptionalGeolocationForTrip(
        val description: String,
        @SerialName("primary_cta_title") val primaryCtaTitle: String,
        @SerialName("secondary_cta_title") val secondaryCtaTitle: String,
    ) : RemoteLiveAction

    /**
     * As an object with no fields, it needs only the type value.
     */
    @Serializable
    @SerialName("REQUEST_MANDATORY_GEOLOCATION_FOR_TRIP")
    data object RequestMandatoryGeolocationForTrip : RemoteLiveAction

    /**
     * Matches only when "type" holds exactly this long serial name.
     */
    @Serializable
    @SerialName("com.syleto.squirrel.android.api.talvenor.triprequest.RemoteLiveAction.Unsupported")
    data object Unsupported : RemoteLiveAction
}
