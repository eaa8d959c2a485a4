/*
 * Three-level requirement status for a KYC item, serialized by entry name.
 */
package talvenor.userstate

import kotlinx.serialization.Serializable

@Serializable
@Suppress("EnumEntryName", "EnumNaming")
enum class RemoteKycItemState {
    NONE,
    OPTIONAL,
    MANDATORY,
}
