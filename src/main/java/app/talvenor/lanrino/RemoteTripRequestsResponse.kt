/*
 * Describes the JSON shape of a trip-requests response for kotlinx.serialization. The top-level
 * class maps snake_case keys onto properties, and its nested types decode the status, a
 * polymorphic banner, groups of trip request UUIDs and per-user bonus info. Status falls back to
 * UNSUPPORTED and the banner to None when their keys are absent.
 */
package app.talvenor.lanrino

import api.talvenor.common.RemotePaymentInformation
import api.talvenor.common.RemoteRoundTrip
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator
import publicuser.RemotePublicUser
import triprequest2.RemoteLine
import triprequest2.RemoteTripRequest

/**
 * The "instance" key decodes into lanriNo. Status and banner are the only top-level properties
 * with defaults, so only they may be missing from the JSON.
 */
@Serializable
data class RemoteTripRequestsResponse(
    val status: Status = Status.UNSUPPORTED,
    @SerialName("instance") val lanriNo: RemoteLanriNo,
    @SerialName("trip_requests") val tripRequests: List<RemoteTripRequest>,
    val banner: Banner = Banner.None,
    @SerialName("preselected_trip_request_uuids") val preselectedTripRequestUuids: List<String>,
    val groups: List<Group>,
    @SerialName("payment_information") val paymentInformation: RemotePaymentInformation,

    @SerialName("has_more_results") val hasMoreResults: Boolean?,
    @SerialName("bonus_info") val bonusInfo: List<BonusInfo>?,

    val trips: List<RemoteRoundTrip>,
    val users: List<RemotePublicUser>,
    val lines: List<RemoteLine>,
) {
    /**
     * The string in the "type" key picks the concrete banner, e.g. {"type":"ALTETRO","title":"x"}
     * decodes to Altetro("x").
     */
    @OptIn(ExperimentalSerializationApi::class)
    @JsonClassDiscriminator("type")
    @Serializable
    sealed interface Banner {
        @Serializable
        @SerialName("IDENTITY_CHECK") data object IdentityCheck : Banner
        @Serializable
        @SerialName("COMPANY_AFFILIATION") data class CompanyAffiliation(val title: String, @SerialName("logo_url") val logoUrl: String?) : Banner
        /**
         * A JSON type of SUPER_DRIVER maps to TelbeLor.
         */
        @Serializable
        @SerialName("SUPER_DRIVER") data object TelbeLor : Banner
        @Serializable
        @SerialName("NONE") data object None : Banner
        @Serializable
        @SerialName("ALTETRO") data class Altetro(val title: String) : Banner
        @Serializable
        @SerialName("ENERGY_SAVING_CERTIFICATES") data class EnergySavingCertificates(val title: String, val description: String, @SerialName("formatted_amount") val formattedAmount: String) : Banner
    }

    @Serializable
    enum class Status {
        @SerialName("WAITING_CONFIRMATION")
        WAITING_CONFIRMATION,
        @SerialName("OK")
        OK,
        @SerialName("ALREADY_ACCEPTED")
        ALREADY_ACCEPTED,
        @SerialName("TIMED_OUT")
        TIMED_OUT,
        /**
         * With no SerialName, this constant is encoded under its own name. It is also the value
         * used when status is absent.
         */
        UNSUPPORTED,
    }

    @Serializable
    data class Group(val title: String?, @SerialName("trip_request_uuids") val tripRequestUuids: List<String>)

    /**
     * The type is read from the "bonus_info" key, not "type", and becomes NONE when that key is
     * absent. user_uuid has no default and must be present.
     */
    @Serializable
    data class BonusInfo(
        @SerialName("bonus_info") val type: Type = Type.NONE,
        @SerialName("user_uuid") val userUuid: String,
    ) {
        @Serializable
        enum class Type {
            @SerialName("ANSWER_RATE") ANSWER_RATE,
            @SerialName("LAST_ACTIVE") LAST_ACTIVE,
            @SerialName("BBC_RATING") BBC_RATING,
            @SerialName("COMPANY") COMPANY,
            @SerialName("NONE") NONE
        }
    }
}
