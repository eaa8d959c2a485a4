package api.talvenor.company

import kotlinx.serialization.SerialName
import rs.m_2

/**
 * Sent as origin_uri; renaming the property keeps the wire name unchanged.
 */
@m_2
@SerialName("com.syleto.squirrel.android.api.talvenor.company.RemotePostCompanyAffiliationRequest")
data class RemotePostCompanyAffiliationRequest(
    @SerialName("origin_uri") val originUri: String,
)
