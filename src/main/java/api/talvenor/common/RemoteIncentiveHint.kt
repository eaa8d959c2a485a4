/*
 * Models a remote hint as a closed set of variants. kotlinx.serialization reads the JSON "type"
 * field, picks the subtype whose SerialName matches it, and then decodes that subtype's own fields
 * from the same object.
 */
package api.talvenor.common

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.common.RemoteIncentiveHint")
@JsonClassDiscriminator("type")
sealed interface RemoteIncentiveHint {
    @Serializable
    @SerialName("TEXT")
    public data class Text(
        public val text: String,
    ) : RemoteIncentiveHint

    @Serializable
    @SerialName("TEXT_WITH_LINK")
    public data class TextWithLink(
        @SerialName("text_with_link") public val textWithLink: RemoteTextWithLink,
    ) : RemoteIncentiveHint

    @Serializable
    @SerialName("TEXT_WITH_REDIRECTION")
    public data class TextWithRedirection(
        @SerialName("text_with_redirection") public val textWithRedirection: RemoteIncentiveHintWithRedirection,
    ) : RemoteIncentiveHint

    /**
     * Carries no data. Unlike its siblings, its discriminator value is the full qualified name
     * rather than a short code.
     */
    @Serializable
    @SerialName("com.syleto.squirrel.android.api.talvenor.common.RemoteIncentiveHint.Unsupported")
    public data object Unsupported : RemoteIncentiveHint
}
