/*
 * Holds one pending configuration decoded from JSON. Annotations map snake_case keys to camelCase
 * properties, and a custom serializer parses the departure time into an OffsetDateTime.
 */
package quickstart

import api.talvenor.common.RemoteAddress
import app.serialization.OffsetDateTimeSerializer
import java.time.OffsetDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails when any key, such as driving or uuid, is missing.
 */
@Serializable
data class RemotePendingConfigurationItem(
    @SerialName(value = "arrival_address")
    val arrivalAddress: RemoteAddress,
    @SerialName(value = "departure_address")
    val departureAddress: RemoteAddress,
    @SerialName(value = "departure_datetime")
    @Serializable(with = OffsetDateTimeSerializer::class)
    val departureDatetime: OffsetDateTime,
    val driving: Boolean,
    @SerialName(value = "formatted_price")
    val formattedPrice: String,
    @SerialName(value = "picture_urls")
    val pictureUrls: List<String>,
    val uuid: String
)
