/*
 * Models a quickstart place request body with two variants; kotlinx.serialization writes a "type"
 * field, PLACE or CURRENT_LOCATION, which tells the decoder which variant's fields follow.
 */
package quickstart

import api.talvenor.common.RemoteLocation
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

@Serializable
@JsonClassDiscriminator("type")
@SerialName("com.syleto.squirrel.android.api.talvenor.quickstart.RemoteQuickstartPlacePostRequest")
sealed interface PlacePostRequest {
    /**
     * Refers to a place by its id, with both JSON keys renamed to snake_case.
     */
    @Serializable
    @SerialName("PLACE")
    data class Place(
        @SerialName("carpooler_uuid") val carpoolerUuid: String,
        @SerialName("place_id") val placeId: String,
    ) : PlacePostRequest

    @Serializable
    @SerialName("CURRENT_LOCATION")
    data class CurrentLocation(
        @SerialName("carpooler_uuid") val carpoolerUuid: String,
        val location: RemoteLocation
    ) : PlacePostRequest
}
