/*
 * Wraps the user state under the "user_state" key of the response body's top-level object.
 */
package talvenor.userstate

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class RemoteUserStateResponse(
        @SerialName("user_state")
        val userState: RemoteUserState
)
