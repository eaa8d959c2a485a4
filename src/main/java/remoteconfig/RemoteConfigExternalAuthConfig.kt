/*
 * Describes one remotely configured external login provider, mapping snake_case JSON keys to its
 * enabled flag and endpoint URLs.
 */
package remoteconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.config.RemoteConfigExternalAuthConfig")
data class RemoteConfigExternalAuthConfig(
    @SerialName("external_auth_id") val externalAuthType: Type,
    @SerialName("enabled") val isEnabled: Boolean,
    @SerialName("authorization_endpoint_url") val authorizationEndpointUrl: String,
    @SerialName("token_endpoint_url") val tokenEndpointUrl: String,
    @SerialName("redirect_url") val redirectUrl: String
) {

    /**
     * With default Json settings, any external_auth_id other than ALTETRO fails decoding.
     */
    enum class Type {
        ALTETRO,
    }
}
