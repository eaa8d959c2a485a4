/*
 * Holds data decoded through kotlinx.serialization, mapping snake_case keys onto camelCase
 * properties.
 */
package authentication

import api.talvenor.common.RemotePhoneNumber
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only firstName and phoneNumber accept null values; the country list and description are
 * non-null.
 */
@Serializable
data class RemotePhoneNumberEntryPointResponse(
    @SerialName("supported_countries")
    val supportedCountries: List<RemoteSupportedCountry>,

    val description: String,

    @SerialName("first_name")
    val firstName: String?,

    @SerialName("phone_number")
    val phoneNumber: RemotePhoneNumber?,
)
