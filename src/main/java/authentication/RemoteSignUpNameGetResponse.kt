/*
 * Decoded sign-up name data: the last-name description is always present, but either name may be
 * null, so callers must handle missing values.
 */
package authentication

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.authentication.RemoteSignUpNameGetResponse")
data class RemoteSignUpNameGetResponse(
    @SerialName("last_name_description") val lastNameDescription: String,
    @SerialName("first_name") val firstName: String?,
    @SerialName("last_name") val lastName: String?,
)
