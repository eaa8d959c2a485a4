/*
 * Models an address exchanged as JSON through kotlinx.serialization, mapping snake_case keys onto
 * camelCase properties.
 */
package api.talvenor.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * location is the only field that must be non-null; a missing type key decodes to OTHER, while an
 * explicit null stays null.
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.common.RemoteAddress")
data class RemoteAddress(
    val city: String?,
    val country: String?,
    @SerialName("country_code") val countryCode: String?,
    @SerialName("line1") val line1: String?,
    @SerialName("line2") val line2: String?,
    @SerialName("line3") val line3: String?,
    val location: RemoteLocation,
    @SerialName("place_id") val placeId: String?,
    @SerialName("postal_code") val postalCode: String?,
    val type: RemoteAddressType? = RemoteAddressType.OTHER
)
