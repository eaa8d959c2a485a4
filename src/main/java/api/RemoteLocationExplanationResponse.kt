/*
 * Holds the title and description text from the location explanation endpoint; both are non-null
 * strings.
 */
package api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.live.RemoteLocationExplanationResponse")
data class RemoteLocationExplanationResponse(
    @SerialName("title")
    val title: String,
    @SerialName("description")
    val description: String,
)
