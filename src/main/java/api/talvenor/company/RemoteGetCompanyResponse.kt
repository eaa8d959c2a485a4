package api.talvenor.company

import kotlinx.serialization.SerialName
import rs.m_2

/**
 * Company is nullable, so callers must handle a null company.
 */
@m_2
@SerialName("com.syleto.squirrel.android.api.talvenor.company.RemoteGetCompanyResponse")
data class RemoteGetCompanyResponse(
    val company: RemoteCompany?
)
