/*
 * Models a benefit's call-to-action as a sealed polymorphic type whose JSON "type" field picks the
 * variant: SCREEN opens an in-app screen and URL opens a link.
 */
package benefits.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.benefits.RemoteBenefitCtaDetails")
@JsonClassDiscriminator("type")
sealed interface RemoteBenefitCtaDetails {
    /**
     * Chosen when type is SCREEN; redirect_to_screen decodes into a RedirectionScreen constant.
     */
    @Serializable
    @SerialName("SCREEN")
    data class ScreenRedirection(
        val title: String,
        @SerialName("redirect_to_screen")
        val redirectionScreen: RedirectionScreen,
    ) : RemoteBenefitCtaDetails

    @Serializable
    @SerialName("URL")
    data class UrlRedirection(
        val title: String,
        @SerialName("redirect_to_url")
        val redirectionUrl: String,
    ) : RemoteBenefitCtaDetails

    /**
     * Variant with no data; JSON selects it only when type equals this full serial name.
     */
    @Serializable
    @SerialName("com.syleto.squirrel.android.api.talvenor.benefits.RemoteBenefitCtaDetails.Unsupported")
    data object Unsupported : RemoteBenefitCtaDetails
}
