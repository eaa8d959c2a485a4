/*
 * Serializable model for a name step error body, with one general message and optional per-field
 * messages.
 */
package api.entrypoint

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.esc.RemoteNameStepError400Response")
data class RemoteNameStepError400Response(
    @SerialName("error_message")
    val errorMessage: String,
    @SerialName("first_name_error_message")
    val firstNameErrorMessage: String?,
    @SerialName("last_name_error_message")
    val lastNameErrorMessage: String?
)
