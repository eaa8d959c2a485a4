/*
 * Serializable wrapper around one document type name, read from the JSON type field.
 */
package identity.check.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.identitycheck.RemoteIdentityDocumentType")
data class RemoteIdentityDocumentType(
    @SerialName("type")
    val type: String,
)
