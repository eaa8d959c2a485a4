/*
 * Models the driving licence step reply, which carries only an SDK token.
 */
package api.entrypoint

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * sdkToken is non-null, so a JSON null fails decoding.
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.esc.RemoteDrivingLicenceStepResponse")
data class RemoteDrivingLicenceStepResponse(
  @SerialName("sdk_token") val sdkToken: String,
)
