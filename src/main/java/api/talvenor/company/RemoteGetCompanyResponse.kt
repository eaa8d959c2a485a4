/*
 * Company lookup response; a JSON null company decodes to null rather than failing.
 */
package api.talvenor.company

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.company.RemoteGetCompanyResponse")
data class RemoteGetCompanyResponse(
    val company: RemoteCompany?
)
