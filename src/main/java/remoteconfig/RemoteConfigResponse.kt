/*
 * Top-level remote config payload, with the whole RemoteConfig under the config key.
 */
package remoteconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.config.RemoteConfigResponse")
data class RemoteConfigResponse(
    val config: RemoteConfig
)
