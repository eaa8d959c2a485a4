/*
 * Holds the token decoded from the remote phone_number_token key.
 */
package authentication

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemotePhoneNumberCodeResponse(
    @SerialName("phone_number_token")
    val phoneNumberToken: String,
)
