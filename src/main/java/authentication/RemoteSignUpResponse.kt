/*
 * Sealed sign-up response whose subtype is chosen by the JSON "state" field: SIGN_UP_IN_PROGRESS
 * yields a sign-up token and next step, and SIGN_UP_COMPLETED yields the authenticated user and
 * next flow.
 */
package authentication

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@JsonClassDiscriminator("state")
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.authentication.RemoteSignUpResponse")
sealed interface RemoteSignUpResponse {

    /**
     * If next_step is absent, decoding falls back to UNSUPPORTED instead of failing.
     */
    @Serializable
    @SerialName("SIGN_UP_IN_PROGRESS")
    data class InProgress(
        @SerialName("sign_up_token")
        val signUpToken: String,
        @SerialName("next_step")
        val nextStep: SupportedDocumentType = SupportedDocumentType.UNSUPPORTED
    ) : RemoteSignUpResponse

    /**
     * next_flow also defaults to UNSUPPORTED, but authenticated_user has no default, so it must be
     * present.
     */
    @Serializable
    @SerialName("SIGN_UP_COMPLETED")
    data class Completed(
        @SerialName("next_flow")
        val nextFlow: SupportedFlow = SupportedFlow.UNSUPPORTED,
        @SerialName("authenticated_user")
        val authenticatedUser: RemoteSignUpAuthenticatedUser
    ) : RemoteSignUpResponse

}
