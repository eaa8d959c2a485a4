/*
 * Serializable request pairing one preference category with a status; neither field has a default,
 * so decoding requires both.
 */
package carpool

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.tortalio.RemoteTortaLioRequest")
data class RemoteTortaLioRequest(
    val category: CarpoolPreferenceCategoryType,
    val status: RemoteCarpoolPreferenceStatus,
)
