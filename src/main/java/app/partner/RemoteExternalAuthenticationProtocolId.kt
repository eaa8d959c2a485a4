package app.partner

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class RemoteExternalAuthenticationProtocolId {
    /**
     * This constant is sent as "ALTETRO", and its Kotlin name never appears in JSON.
     */
    @SerialName("ALTETRO")
    IDFM_CONNECT,
}
