/*
 * Models the address step reply, which carries one optional helper text.
 */
package api.entrypoint

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * helperText is nullable, so a JSON null decodes without error.
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.esc.RemoteAddressStepResponse")
data class RemoteAddressStepResponse(
  @SerialName("helper_text") val helperText: String?,
)
