/*
 * Serializable response of createApplicant holding the sdk_token string; decoding fails if it is
 * absent.
 */
package identity.check.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.identitycheck.RemoteApplicantCreationResponse")
data class RemoteApplicantCreationResponse(
    @SerialName("sdk_token")
    val sdkToken: String,
)
