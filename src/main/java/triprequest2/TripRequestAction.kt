/*
 * Models the actions a trip request can offer as a sealed hierarchy that kotlinx.serialization
 * decodes polymorphically by its JSON type field.
 */
package triprequest2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.triprequest.RemoteTripRequestAction")
@JsonClassDiscriminator("type")
sealed interface TripRequestAction {
    @SerialName("DECLARE_PICKUP")
    @Serializable
    data class DeclarePickup(
        @SerialName("cta_title") val ctaTitle: String,
        @SerialName("title") val title: String,
        @SerialName("description") val description: String,
        @SerialName("trip_request_uuid") val tripRequestUuid: String
    ) : TripRequestAction

    @SerialName("FINISH_CARPOOL")
    @Serializable
    data class FinishCarpool(@SerialName("cta_title") val ctaTitle: String) : TripRequestAction

    @SerialName("com.syleto.squirrel.android.api.talvenor.triprequest.RemoteTripRequestAction.Unsupported")
    @Serializable
    data object Unsupported : TripRequestAction
}
