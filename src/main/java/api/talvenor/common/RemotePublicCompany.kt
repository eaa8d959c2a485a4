/*
 * Serializable company record mapping snake_case JSON keys to a display name and a nullable logo
 * URL.
 */
package api.talvenor.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemotePublicCompany(
    @SerialName("display_name")
    val displayName: String,
    @SerialName("logo_url")
    val logoUrl: String?,
)
