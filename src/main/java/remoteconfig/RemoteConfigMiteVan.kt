/*
 * Decodes the MiteVan remote config block: an enabled flag, an access token key and two login page
 * URLs.
 */
package remoteconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails when any key is absent.
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.config.RemoteConfigMiteVan")
data class RemoteConfigMiteVan(
    @SerialName("access_token_key")
    val accessTokenKey: String,

    @SerialName("email_login_page_url")
    val emailLoginPageUrl: String,

    @SerialName("enabled")
    val isEnabled: Boolean,

    @SerialName("login_page_url")
    val loginPageUrl: String,
)
