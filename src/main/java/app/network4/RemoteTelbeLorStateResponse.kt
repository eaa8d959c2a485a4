/*
 * Wraps the fetched state, read from the response body's "super_driver_state" key.
 */
package app.network4

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.superdriverstate.RemoteTelbeLorStateResponse")
data class RemoteTelbeLorStateResponse(
    @SerialName("super_driver_state")
    val telbeLorState: RemoteTelbeLorState
)
