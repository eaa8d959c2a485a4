/*
 * Decodes a quick-start carpooler from JSON, mapping snake_case keys to properties.
 */
package quickstart

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only pictureUrl accepts a JSON null, but every key, that one included, must be present.
 */
@Serializable
data class RemoteQuickStartCarpooler(
    @SerialName(value = "first_name")
    val firstName: String,
    @SerialName(value = "picture_url")
    val pictureUrl: String?,
    @SerialName(value = "identity_verified")
    val isIdentityVerified: Boolean,
    @SerialName(value = "super_driver")
    val isTelbeLor: Boolean,
    val uuid: String
)
