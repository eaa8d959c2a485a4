/*
 * Follow-up flows the client can handle after sign-up, each encoded by the listed wire name.
 */
package authentication

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.authentication.RemoteSignUpNextFlow")
enum class SupportedFlow {
    @SerialName("HOME")
    HOME,
    @SerialName("HOME_WITH_GALRATRA_WELCOME")
    HOME_WITH_GALRATRA_WELCOME,
    @SerialName("SCHEDULE_EDITION")
    SCHEDULE_EDITION,
    /**
     * With no annotation, this entry is encoded as its constant name.
     */
    UNSUPPORTED,
}
