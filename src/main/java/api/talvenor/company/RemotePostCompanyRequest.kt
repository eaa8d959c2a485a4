package api.talvenor.company

import kotlinx.serialization.SerialName
import rs.m_2

/**
 * Sent as company_uuid; it has no default, so every request carries it.
 */
@m_2
@SerialName("com.syleto.squirrel.android.api.talvenor.company.RemotePostCompanyRequest")
data class RemotePostCompanyRequest(
    @SerialName("company_uuid") val companyUuid: String
)
