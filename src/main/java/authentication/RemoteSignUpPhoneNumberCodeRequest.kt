/*
 * Models a sign-up request carrying a device ID, country code, phone number and verification code,
 * plus the sign-up flows and document-type steps the client supports.
 */
package authentication

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property's SerialName sets its snake_case JSON key, and no field has a default.
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.authentication.RemoteSignUpPhoneNumberCodeRequest")
data class RemoteSignUpPhoneNumberCodeRequest(
    @SerialName("device_id") val deviceId: String,
    @SerialName("country_code") val countryCode: String,
    @SerialName("phone_number") val phoneNumber: String,
    @SerialName("verification_code") val verificationCode: String,
    @SerialName("supported_flows") val supportedFlows: List<SupportedFlow>,
    @SerialName("supported_steps") val supportedSteps: List<SupportedDocumentType>,
)
