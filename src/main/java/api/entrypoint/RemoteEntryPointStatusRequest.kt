/*
 * Request body carrying a single entry point status under the JSON key entry_point_status.
 */
package api.entrypoint

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteEntryPointStatusRequest(
    @SerialName("entry_point_status")
    val entryPointStatus: EntryPointStatus
) {
    /**
     * Serialized by constant name, so SUMMARY or WELCOME.
     */
    @Serializable
    enum class EntryPointStatus {
        SUMMARY,
        WELCOME
    }
}
