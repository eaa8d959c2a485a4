/*
 * Models the next navigation step as a sealed hierarchy that kotlinx.serialization decodes
 * polymorphically: the JSON field named "next_step" picks the subtype whose SerialName matches,
 * and only SignatureWeb carries data.
 */
package api.entrypoint

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * JsonClassDiscriminator makes "next_step" the key holding the subtype name, in place of the
 * default "type" key.
 */
@Serializable
@JsonClassDiscriminator("next_step")
@SerialName("com.syleto.squirrel.android.api.talvenor.esc.RemoteNextStepResponse")
sealed class RoundTripNavigationInput {

    companion object {
        // Serializer of the step used when no further step is required
        val noneStepSerializer: KSerializer<NoneStep> = NoneStep.serializer()
    }

    // ESC related

    @Serializable
    @SerialName("DRIVING_LICENCE_CAPTURE")
    object DrivingLicenceCaptureStep : RoundTripNavigationInput()

    @Serializable
    @SerialName("ADDRESS")
    object AddressStep : RoundTripNavigationInput()

    @Serializable
    @SerialName("NAME")
    object NameStep : RoundTripNavigationInput()

    /**
     * Decoding needs a url beside the discriminator, e.g.
     * {"next_step":"SIGNATURE_WEB","url":"..."}; the objects need nothing else.
     */
    @Serializable
    @SerialName("SIGNATURE_WEB")
    data class SignatureWeb(val url: String) : RoundTripNavigationInput()

    @Serializable
    @SerialName("SUCCESSFUL_ESC_ONBOARDING")
    object SuccessfulEscOnboardingStep : RoundTripNavigationInput()

    // Voucher related
    @Serializable
    @SerialName("SUCCESSFUL_VOUCHER_REQUEST")
    object SuccessfulVoucherRequestStep : RoundTripNavigationInput()

    /**
     * The SerialName values here must match the strings sent in "next_step" exactly.
     */
    @Serializable
    @SerialName("VOUCHER_SELECTION")
    object VoucherSelectionStep : RoundTripNavigationInput()

    // No step needed

    @Serializable
    @SerialName("NONE")
    object NoneStep : RoundTripNavigationInput()
}
