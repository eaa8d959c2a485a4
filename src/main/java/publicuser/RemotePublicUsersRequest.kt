/*
 * Serializable request body that carries user UUIDs under the field name user_uuids, with a fixed
 * serial name for the class.
 */
package publicuser

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.publicuser.RemotePublicUsersRequest")
data class RemotePublicUsersRequest(
    @SerialName("user_uuids")
    val userUuids: List<String>
)
