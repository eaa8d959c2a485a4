/*
 * Response holding one description string, read from the JSON key "description" because no
 * field-level SerialName renames it.
 */
package authentication

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.authentication.RemoteSignUpDateOfBirthGetResponse")
data class RemoteSignUpDateOfBirthGetResponse(
        val description: String
)
