/*
 * Carries one required integer per platform, decoded from remote config keys android and ios.
 */
package remoteconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.config.RemoteConfigClientVersion")
data class RemoteConfigClientVersion(
    val android: Int,
    val ios: Int,
)
