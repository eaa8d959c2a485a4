package api.talvenor.company

import kotlinx.serialization.SerialName
import rs.m_2

/**
 * A body without next_step still decodes, with nextStep set to NONE.
 */
@m_2
@SerialName("com.syleto.squirrel.android.api.talvenor.company.RemotePostCompanyResponse")
data class RemotePostCompanyResponse(
    @SerialName("next_step") val nextStep: RemoteCompanyNextStep = RemoteCompanyNextStep.NONE
)
