/*
 * Models the server's answer to a pickup declaration as a closed set of outcomes decoded from
 * JSON, where the "state" field's value picks the subclass: success, pending with a retry delay,
 * or one of three failures carrying display text.
 */
package triprequest2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * Because the discriminator is "state", each subclass's SerialName below is the string matched
 * against that field.
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.triprequest.RemotePickupDeclarationStateResponse")
@JsonClassDiscriminator("state")
sealed class RemotePickupDeclarationState {

    @Serializable
    @SerialName("OK")
    data object Success : RemotePickupDeclarationState()

    @Serializable
    @SerialName("PENDING")
    data class Pending(@SerialName("retry_delay_in_seconds") val retryDelayInSeconds: Int) :
        RemotePickupDeclarationState()

    @Serializable
    @SerialName("KO_PROXIMITY")
    data class ProximityTrackingFailure(
        val title: String,
        val description: String,
        val cta: String
    ) : RemotePickupDeclarationState()

    @Serializable
    @SerialName("KO_LOCATION_TRACKING")
    data class LocationTrackingFailure(
        val title: String,
        val tips: List<ApiPassenger>,
        val cta: String
    ) : RemotePickupDeclarationState()

    @Serializable
    @SerialName("KO_CORIDER_LOCATION_TRACKING")
    data class CoriderLocationTrackingFailure(
        val title: String,
        val description: String,
        val cta: String
    ) : RemotePickupDeclarationState()
}
