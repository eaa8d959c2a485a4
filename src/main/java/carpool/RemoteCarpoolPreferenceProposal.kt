/*
 * Serializable proposal with a description and a status type; when the type field is absent,
 * decoding falls back to UNSUPPORTED.
 */
package carpool

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.tortalio.RemoteCarpoolPreferenceProposal")
data class RemoteCarpoolPreferenceProposal(
    val description: String,
    val type: RemoteCarpoolPreferenceStatus = RemoteCarpoolPreferenceStatus.UNSUPPORTED,
)
