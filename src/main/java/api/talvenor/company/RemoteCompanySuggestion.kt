/*
 * One company suggestion decoded from JSON; display_name and uuid are required strings, while
 * logo_url may be null.
 */
package api.talvenor.company

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.company.RemoteCompanySuggestion")
data class RemoteCompanySuggestion(
    @SerialName("display_name") val displayName: String,
    @SerialName("logo_url") val logoUrl: String?,
    val uuid: String,
)
