/*
 * Wraps the list of supported redirection screens, serialized under the name
 * supported_redirection_screens, as the benefits state request.
 */
package benefits.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.benefits.RemoteBenefitsStateRequest")
data class RemoteBenefitsStateRequest(
    @SerialName("supported_redirection_screens")
    val supportedRedirectionScreens: List<RedirectionScreen>
)
