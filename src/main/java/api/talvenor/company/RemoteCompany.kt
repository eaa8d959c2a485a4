/*
 * Describes a company as decoded with kotlinx.serialization, with a display name, an optional logo
 * URL and an affiliation state from a closed set.
 */
package api.talvenor.company

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.company.RemoteCompany")
data class RemoteCompany(
    @SerialName("display_name") val displayName: String,
    @SerialName("logo_url") val logoUrl: String?,
    @SerialName("affiliation_state") val affiliationState: AffiliationState,
) {
    /**
     * An affiliation_state string that matches none of these constant names makes decoding fail.
     */
    @Serializable
    @SerialName("com.syleto.squirrel.android.api.talvenor.company.RemoteCompany.AffiliationState")
    enum class AffiliationState {
        NO_AFFILIATION_NEEDED,
        NOT_AFFILIATED,
        AFFILIATED,
    }
}
