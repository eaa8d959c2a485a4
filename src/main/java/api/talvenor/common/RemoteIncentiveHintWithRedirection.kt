/*
 * Pairs a hint's display text with separate redirection text and a target, read from the JSON keys
 * text, text_redirection and redirection.
 */
package api.talvenor.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.common.RemoteIncentiveHintWithRedirection")
public data class RemoteIncentiveHintWithRedirection(
    public val text: String,
    @SerialName("text_redirection") public val textRedirection: String,
    public val redirection: RemoteIncentiveHintRedirection = RemoteIncentiveHintRedirection.UNSUPPORTED,
)
