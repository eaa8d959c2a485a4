/*
 * Delete request body that pairs an optional free-text comment with one required deletion reason.
 */
package app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.useraccount.RemoteUserDeleteRequest")
data class RemoteUserDeleteRequest(
    val comments: String?,
    val reason: RemoteUserDeleteReason
)
