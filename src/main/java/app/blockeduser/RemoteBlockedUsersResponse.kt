/*
 * Deserialized body of the blocked-users request: display texts plus the user list, with
 * snake_case keys mapped through SerialName.
 */
package app.blockeduser

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteBlockedUsersResponse(
    val title: String,
    val subtitle:String,
    @SerialName("action_title")
    val actionTitle : String,
    @SerialName("blocked_users")
    val blockedUsers: List<RemoteBlockedUser>,
)
