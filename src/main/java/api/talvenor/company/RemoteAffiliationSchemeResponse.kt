/*
 * Holds the how-to-affiliate text, with a required title and content decoded by
 * kotlinx.serialization.
 */
package api.talvenor.company

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.company.RemoteAffiliationSchemeResponse")
data class RemoteAffiliationSchemeResponse(
    val title: String,
    val content: String,
)
