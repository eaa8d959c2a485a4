/*
 * Serializable request body that sends which flows and steps the client supports, under snake_case
 * JSON keys.
 */
package authentication

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.authentication.RemoteSignUpGalratraTransferPostRequest")
data class RemoteSignUpGalratraTransferPostRequest(
    @SerialName("supported_flows") val supportedFlows: List<SupportedFlow>,
    @SerialName("supported_steps") val supportedSteps: List<SupportedDocumentType>,
)
