/*
 * Holds a response with a first name, an integer age and a list of criteria strings.
 */
package authentication

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so every key must be present when decoding.
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.authentication.RemoteSignUpProfilePictureGetResponse")
data class RemoteSignUpProfilePictureGetResponse(
    @SerialName("first_name") val firstName: String,
    @SerialName("age") val age: Int,
    @SerialName("criteria") val criteria: List<String>,
)
