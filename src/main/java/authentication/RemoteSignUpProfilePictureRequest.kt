/*
 * Serializable request body that tells the server which flows and document step types the client
 * supports, under the JSON keys supported_flows and supported_steps.
 */
package authentication

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.authentication.RemoteSignUpProfilePictureRequest")
data class RemoteSignUpProfilePictureRequest(
    @SerialName("supported_flows") val supportedFlows: List<SupportedFlow>,
    @SerialName("supported_steps") val supportedSteps: List<SupportedDocumentType>
)
