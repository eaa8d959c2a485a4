/*
 * Serializable response holding a title and a list of preference items, each decoded as a
 * RemoteCarpoolPreferenceItem.
 */
package carpool

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.tortalio.RemoteTortaLioResponse")
data class RemoteTortaLioResponse(
    val title: String,
    val preferences: List<RemoteCarpoolPreferenceItem>,
)
