/*
 * Holds a sign-up result decoded with kotlinx.serialization: two token strings under snake_case
 * JSON keys, plus a nested user object read from the key "user".
 */
package authentication

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.authentication.RemoteSignUpAuthenticatedUser")
data class RemoteSignUpAuthenticatedUser(
        @SerialName("user_token")
        val userToken: String,
        @SerialName("phone_number_token")
        val phoneNumberToken: String,
        val user: RemoteAuthenticatedUser
)
