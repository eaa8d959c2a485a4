package authentication

import kotlinx.serialization.Serializable

/**
 * methods must be present; an empty list still decodes.
 */
@Serializable
internal data class RemoteSignInEntryPointResponse(
    val methods: List<RemoteSignInMethod>
)
