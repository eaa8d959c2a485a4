/*
 * Serializable record decoded from JSON with a contact, driving mode, pickup and dropoff places
 * with their times, payment details and an onboarding flag. SerialName maps the snake_case keys to
 * camelCase properties, and both timestamps are parsed through OffsetDateTimeSerializer.
 */
package quickstart

import api.talvenor.common.RemoteIncentive
import api.talvenor.common.RemotePaymentInformation
import api.talvenor.common.RemotePlaceInfo
import app.serialization.OffsetDateTimeSerializer
import java.time.OffsetDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only pictureUrl and incentive may be JSON null; no field has a default, so every key is required
 * when decoding.
 */
@Serializable
data class RemoteSummaryResponse(
    @SerialName("carpooler_uuid") val carpoolerUuid: String,
    @SerialName("contact_name") val contactName: String,
    @SerialName("driving_mode") val drivingMode: RemoteDrivingMode,
    val dropoff: RemotePlaceInfo,
    @SerialName("dropoff_datetime")
    @Serializable(with = OffsetDateTimeSerializer::class)
    val dropoffDatetime: OffsetDateTime,
    val pickup: RemotePlaceInfo,
    @SerialName("pickup_datetime")
    @Serializable(with = OffsetDateTimeSerializer::class)
    val pickupDatetime: OffsetDateTime,
    @SerialName("picture_url") val pictureUrl: String?,
    val incentive: RemoteIncentive?,
    @SerialName("payment_information") val paymentInformation: RemotePaymentInformation,
    @SerialName("show_esc_onboarding") val showEscOnboarding: Boolean
)
