/*
 * Serializable request body that sends a first and last name under snake_case JSON keys.
 */
package api.entrypoint

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.esc.RemoteNameStepRequest")
data class RemoteNameStepRequest(
    @SerialName("first_name")
    val firstName: String,
    @SerialName("last_name")
    val lastName: String
)
