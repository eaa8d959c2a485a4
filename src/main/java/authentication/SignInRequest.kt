/*
 * Models the sign-in request bodies as a sealed hierarchy that kotlinx.serialization encodes
 * polymorphically, writing each variant's serial name into a "method" field. Every variant carries
 * a device id, a nullable origin URI and the supported flow and step lists, and they differ only
 * in the credentials sent.
 */
package authentication

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Encoding a PhoneNumber gives an object whose "method" is "PHONE_NUMBER", and decoding picks the
 * variant from that same value, so renaming a variant's SerialName changes the wire format.
 */
@Serializable
@JsonClassDiscriminator("method")
@SerialName("com.syleto.squirrel.android.api.talvenor.authentication.RemoteSignInRequest")
sealed interface SignInRequest {

    /**
     * Sends only an access token as credential, whereas IdfmConnect also carries a refresh token.
     */
    @Serializable
    @SerialName("BLABLA_CONNECT")
    data class MiteVan(
        @SerialName("access_token") val accessToken: String,
        @SerialName("device_id") val deviceId: String,
        @SerialName("origin_uri") val originUri: String?,
        @SerialName("supported_flows") val supportedFlows: List<SupportedFlow>,
        @SerialName("supported_steps") val supportedSteps: List<SupportedDocumentType>,
    ): SignInRequest

    @Serializable
    @SerialName("IDFM_CONNECT")
    data class IdfmConnect(
        @SerialName("device_id") val deviceId: String,
        @SerialName("access_token") val accessToken: String,
        @SerialName("refresh_token") val refreshToken: String,
        @SerialName("origin_uri") val originUri: String?,
        @SerialName("supported_flows") val supportedFlows: List<SupportedFlow>,
        @SerialName("supported_steps") val supportedSteps: List<SupportedDocumentType>,
    ): SignInRequest

    /**
     * Same fields as PhoneNumber, so the two are told apart only by their "method" value.
     */
    @Serializable
    @SerialName("GALRATRA_CONNECT")
    data class GalratraConnect(
        @SerialName("device_id") val deviceId: String,
        @SerialName("phone_number_token") val phoneNumberToken: String,
        @SerialName("origin_uri") val originUri: String?,
        @SerialName("supported_flows") val supportedFlows: List<SupportedFlow>,
        @SerialName("supported_steps") val supportedSteps: List<SupportedDocumentType>,
    ): SignInRequest

    @Serializable
    @SerialName("PHONE_NUMBER")
    data class PhoneNumber(
        @SerialName("device_id") val deviceId: String,
        @SerialName("phone_number_token") val phoneNumberToken: String,
        @SerialName("origin_uri") val originUri: String?,
        @SerialName("supported_flows") val supportedFlows: List<SupportedFlow>,
        @SerialName("supported_steps") val supportedSteps: List<SupportedDocumentType>,
    ): SignInRequest
}
