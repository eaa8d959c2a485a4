/*
 * Serializable response model holding one optional helper text.
 */
package api.entrypoint

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.esc.RemoteNameStepResponse")
data class RemoteNameStepResponse(
    @SerialName("helper_text")
    val helperText: String?
)
