/*
 * Lists the address categories that RemoteAddress.type can hold; each is serialized by its
 * constant name.
 */
package api.talvenor.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.common.RemoteAddressType")
enum class RemoteAddressType {
    HOME, WORK, HISTORY, MEETING_POINT, OTHER
}
