/*
 * Holds one server flag, decoded from the JSON key is_eligible.
 */
package api.entrypoint

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteEligibilityResponse(
    @SerialName("is_eligible")
    val isEligible: Boolean
)
