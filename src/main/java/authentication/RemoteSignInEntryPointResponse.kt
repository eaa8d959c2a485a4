/*
 * Wraps a list of RemoteSignInMethod values.
 */
package authentication

import kotlinx.serialization.Serializable

/**
 * With no SerialName, the key is the property name, methods.
 */
@Serializable
data class RemoteSignInEntryPointResponse(
    val methods: List<RemoteSignInMethod>
)
