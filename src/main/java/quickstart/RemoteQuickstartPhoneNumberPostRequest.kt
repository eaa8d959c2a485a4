/*
 * Models a request body carrying a phone number and a nullable contact name under snake_case JSON
 * keys; with no defaults, default Json settings write both keys.
 */
package quickstart

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.quickstart.RemoteQuickstartPhoneNumberPostRequest")
data class RemoteQuickstartPhoneNumberPostRequest(
    @SerialName("contact_name") val contactName: String?,
    @SerialName("phone_number") val phoneNumber: String
)
