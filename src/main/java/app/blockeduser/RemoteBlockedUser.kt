/*
 * One serialized blocked-user entry; snake_case JSON keys map to properties, and only the photo
 * may be null.
 */
package app.blockeduser

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteBlockedUser(
    val uuid: String,
    @SerialName("first_name")
    val firstName: String,
    val description: String,
    @SerialName("photo_location")
    val photoLocation: String?,
)
