/*
 * Request body that sends the entered first and last name along with the flows and steps the
 * client supports.
 */
package authentication

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.authentication.RemoteSignUpNamePostRequest")
data class RemoteSignUpNamePostRequest(
    @SerialName("first_name") val firstName: String,
    @SerialName("last_name") val lastName: String,
    @SerialName("supported_flows") val supportedFlows: List<SupportedFlow>,
    @SerialName("supported_steps") val supportedSteps: List<SupportedDocumentType>,
)
