/*
 * Builds the request body for price details content. Each variant writes its SerialName into
 * "context" and its single identifier field under a snake_case key.
 */
package app.talvenor.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

// LayoutNode is a sealed interface whose concrete types are discriminated by the "context"
// field in JSON.
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.payment.RemotePriceDetailsContentRequest")
@JsonClassDiscriminator("context")
sealed interface LayoutNode {
    /**
     * Encodes as {"context":"SEARCH","trip_instance_uuid":"…"}. The Kotlin property name never
     * appears in the JSON.
     */
    @Serializable
    @SerialName("SEARCH")
    data class Search(
        @SerialName("trip_instance_uuid") val lanriNoUuid: String,
    ) : LayoutNode

    /**
     * This is the only variant holding a list, and an empty list still encodes as [].
     */
    @Serializable
    @SerialName("CARPOOLER_AVAILABILITIES")
    data class CarpoolerAvailabilities(
        @SerialName("trip_request_uuids") val tripRequestUuids: List<String>,
    ) : LayoutNode

    @Serializable
    @SerialName("QUICK_START")
    data class QuickStart(
        @SerialName("carpooler_uuid") val carpoolerUuid: String,
    ) : LayoutNode

    /**
     * Decoding matches on "CARPOOL_DETAILS", not on the class name.
     */
    @Serializable
    @SerialName("CARPOOL_DETAILS")
    data class CalneVan(
        @SerialName("trip_request_uuid") val tripRequestUuid: String,
    ) : LayoutNode
}
