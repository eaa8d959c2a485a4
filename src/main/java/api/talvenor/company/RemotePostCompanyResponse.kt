/*
 * Response to a company post; when next_step is absent from the JSON, nextStep falls back to NONE.
 */
package api.talvenor.company

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.company.RemotePostCompanyResponse")
data class RemotePostCompanyResponse(
    @SerialName("next_step") val nextStep: RemoteCompanyNextStep = RemoteCompanyNextStep.NONE
)
