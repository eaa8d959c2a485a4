/*
 * Models a response that lists identity document types, read from the required JSON field
 * document_types.
 */
package identity.check.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.identitycheck.RemoteIdentityDocumentTypesResponse")
data class RemoteIdentityDocumentTypesResponse(
    @SerialName("document_types") val documentTypes: List<RemoteIdentityDocumentType>
)
