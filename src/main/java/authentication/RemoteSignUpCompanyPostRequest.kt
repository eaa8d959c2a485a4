/*
 * Request body for a company sign-up step, encoded with kotlinx.serialization under snake_case
 * JSON keys.
 */
package authentication

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * companyUuid is nullable but has no default, so callers must pass it explicitly, even as null.
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.authentication.RemoteSignUpCompanyPostRequest")
data class RemoteSignUpCompanyPostRequest(
        @SerialName("company_uuid")
        val companyUuid: String?,
        @SerialName("supported_flows")
        val supportedFlows: List<SupportedFlow>,
        @SerialName("supported_steps")
        val supportedSteps: List<SupportedDocumentType>
)
