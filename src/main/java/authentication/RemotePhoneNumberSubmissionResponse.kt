/*
 * Wraps one integer, read from the code_length key.
 */
package authentication

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemotePhoneNumberSubmissionResponse(
    @SerialName("code_length")
    val codeLength: Int
)
