/*
 * Serializable carpool preference of a public profile. Category and status fall back to
 * UNSUPPORTED when absent, but description has no default and must be present.
 */
package publicuser

import carpool.CarpoolPreferenceCategoryType
import carpool.RemoteCarpoolPreferenceStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.publicuser.RemotePublicProfileCarpoolPreference")
data class RemotePublicProfileCarpoolPreference (
    val category: CarpoolPreferenceCategoryType = CarpoolPreferenceCategoryType.UNSUPPORTED,
    val status: RemoteCarpoolPreferenceStatus = RemoteCarpoolPreferenceStatus.UNSUPPORTED,
    val description: String)
