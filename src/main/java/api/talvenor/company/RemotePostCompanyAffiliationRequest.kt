/*
 * Request body for posting a company affiliation, which sends its origin URI under the JSON key
 * origin_uri.
 */
package api.talvenor.company

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.company.RemotePostCompanyAffiliationRequest")
data class RemotePostCompanyAffiliationRequest(
    @SerialName("origin_uri") val originUri: String,
)
