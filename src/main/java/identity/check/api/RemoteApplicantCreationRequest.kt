/*
 * Serializable body for createApplicant with first name, last name and application ID; every field
 * is required and has no default.
 */
package identity.check.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.identitycheck.RemoteApplicantCreationRequest")
data class RemoteApplicantCreationRequest(
    @SerialName("first_name")
    val firstName: String,
    @SerialName("last_name")
    val lastName: String,
    @SerialName("application_id")
    val applicationId: String,
)
