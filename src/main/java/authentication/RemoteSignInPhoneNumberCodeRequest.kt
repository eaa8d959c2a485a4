/*
 * Carries a device id, a phone number with its country code, and a verification code as one
 * serializable record with snake_case JSON keys.
 */
package authentication

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName only renames the serial descriptor; the JSON keys come from each
 * property's own SerialName.
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.authentication.RemoteSignInPhoneNumberCodeRequest")
public data class RemoteSignInPhoneNumberCodeRequest(
    @SerialName("device_id")
    val deviceId: String,
    @SerialName("country_code")
    val countryCode: String,
    @SerialName("phone_number")
    val phoneNumber: String,
    @SerialName("verification_code")
    val verificationCode: String,
)
