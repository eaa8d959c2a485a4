/*
 * Holds the texts shown before and after a sign-up data transfer, plus the transferred items and
 * an information note.
 */
package authentication

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * transferredData decodes from a JSON array of strings, which may be empty.
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.authentication.RemoteSignUpGalratraTransferGetResponse")
data class RemoteSignUpGalratraTransferGetResponse(
    @SerialName("pre_transfer_title") val preTransferTitle: String,
    @SerialName("post_transfer_title") val postTransferTitle: String,
    @SerialName("transferred_data") val transferredData: List<String>,
    @SerialName("information") val information: String
)
