/*
 * Holds the affiliation benefits text decoded by kotlinx.serialization, where title and content
 * are required and footer may be null.
 */
package api.talvenor.company

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.company.RemoteAffiliationBenefitsContentResponse")
data class RemoteAffiliationBenefitsContentResponse(
    val title: String,
    val content: String,
    val footer: String?,
)
