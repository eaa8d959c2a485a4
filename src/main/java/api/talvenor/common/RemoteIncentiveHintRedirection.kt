/*
 * Lists the redirection targets of a hint, serialized by constant name, for example
 * "ESC_EXPLANATION".
 */
package api.talvenor.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.common.RemoteIncentiveHintRedirection")
public enum class RemoteIncentiveHintRedirection {
    ESC_EXPLANATION,
    UNSUPPORTED,
}
