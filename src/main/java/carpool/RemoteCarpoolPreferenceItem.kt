/*
 * Serializable preference entry pairing a category, an optional status, display text and a form; a
 * category missing from the input decodes as UNSUPPORTED.
 */
package carpool

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.tortalio.RemoteCarpoolPreferenceItem")
data class RemoteCarpoolPreferenceItem(
    val category: CarpoolPreferenceCategoryType = CarpoolPreferenceCategoryType.UNSUPPORTED,
    val status: RemoteCarpoolPreferenceStatus?,
    val title: String,
    val description: String,
    val form: CarpoolPreferenceForm,
)
