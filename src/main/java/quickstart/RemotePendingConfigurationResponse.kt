/*
 * Wraps the list of pending configurations returned in one response.
 */
package quickstart

import kotlinx.serialization.Serializable

@Serializable
data class RemotePendingConfigurationResponse(
    val configurations: List<RemotePendingConfigurationItem>
)
