package authentication

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Decoding reads the JSON "method" field to pick the subtype by its serial name, e.g.
 * "PHONE_NUMBER" yields PhoneNumber. The discriminator key must not clash with any subtype
 * property name.
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.authentication.RemoteSignInMethod")
@JsonClassDiscriminator("method")
public sealed interface RemoteSignInMethod {
    /**
     * The user must log in with their phone number.
     */
    @Serializable
    @SerialName("PHONE_NUMBER")
    public data class PhoneNumber(
        @SerialName("cta_label")
        val ctaLabel: String
    ) : RemoteSignInMethod

    /**
     * The user must log in via an external account.
     */
    @Serializable
    @SerialName("IDFM_CONNECT")
    public data class IdfmConnect(
        @SerialName("cta_label")
        val ctaLabel: String,
        @SerialName("legal_notice")
        val legalNotice: String
    ) : RemoteSignInMethod

    /**
     * The user must log in via an external account.
     */
    @Serializable
    @SerialName("BLABLA_CONNECT")
    public data class MiteVan(
        @SerialName("cta_label")
        val ctaLabel: String
    ) : RemoteSignInMethod

    /**
     * The user must log in via an external account.
     */
    @Serializable
    @SerialName("GALRATRA_CONNECT")
    public data class GalratraConnect(
        @SerialName("cta_label")
        val ctaLabel: String
    ) : RemoteSignInMethod

    /**
     * A sign-in method that is not supported.
     */
    @Serializable
    @SerialName("com.syleto.squirrel.android.api.talvenor.authentication.RemoteSignInMethod.Unsupported")
    public data object Unsupported : RemoteSignInMethod

    /**
     * Unsupported's serial name is a qualified name, so no uppercase "method" value selects it;
     * its serializer is exposed here for fallback decoding.
     */
    public companion object {
        public val unsupportedSerializer: KSerializer<Unsupported> = Unsupported.serializer()
    }
}
