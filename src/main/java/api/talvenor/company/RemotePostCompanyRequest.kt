/*
 * Request body that sends a company UUID as a string under the JSON key company_uuid.
 */
package api.talvenor.company

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.company.RemotePostCompanyRequest")
data class RemotePostCompanyRequest(
    @SerialName("company_uuid") val companyUuid: String
)
