/*
 * Unwraps the response's top-level "user" object into RemotePublicUser, which is a required key.
 */
package publicuser

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.publicuser.RemotePublicUserResponse")
data class RemotePublicUserResponse(
    @SerialName("user")
    val publicUser: RemotePublicUser
)
