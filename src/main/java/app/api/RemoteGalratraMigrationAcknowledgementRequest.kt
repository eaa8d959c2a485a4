/*
 * Request body that carries the origin URI under the serialized key origin_uri, which may be null.
 */
package app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.useraccount.RemoteGalratraMigrationAcknowledgementRequest")
data class RemoteGalratraMigrationAcknowledgementRequest(
    @SerialName("origin_uri")
    val originUri: String?
)
