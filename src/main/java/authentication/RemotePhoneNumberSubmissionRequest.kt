/*
 * Serializes three non-null strings under snake_case keys through kotlinx.serialization.
 */
package authentication

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The country code and the number travel as separate fields.
 */
@Serializable
data class RemotePhoneNumberSubmissionRequest(
    @SerialName("device_id")
    val deviceId: String,

    @SerialName("country_code")
    val countryCode: String,

    @SerialName("phone_number")
    val phoneNumber: String
)
