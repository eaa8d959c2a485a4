/*
 * Serializable enum of place kinds, which kotlinx.serialization encodes by constant name.
 */
package api.talvenor.common

import kotlinx.serialization.Serializable

@Serializable
enum class RemotePlaceType {
    HISTORY,
    HOME,
    OTHER,
    WORK,
}
