/*
 * Wraps a nullable benefits state under the serial name benefits_state, so callers must handle a
 * null state.
 */
package benefits.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.benefits.RemoteBenefitsStateResponse")
data class RemoteBenefitsStateResponse(
    @SerialName("benefits_state")
    val benefitsState: RemoteBenefitsState?
)
