/*
 * Kotlinx serialization writes each variant as one JSON object that carries its @SerialName value,
 * such as "SEARCH", under the class discriminator, next to its single snake_case field.
 */
package app.talvenor.payment

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Body of the price details call: the trip it is for, told apart by "type". */
@Serializable
sealed interface PriceDetailsRequest {
    @Serializable
    @SerialName("CALNEVAN")
    data class CalneVan(@SerialName("trip_request_uuid") val tripRequestUuid: String) : PriceDetailsRequest

    /**
     * This is the one variant that carries a list, so a single request can price several trip
     * requests.
     */
    @Serializable
    @SerialName("CARPOOLER_AVAILABILITIES")
    data class CarpoolerAvailabilities(@SerialName("trip_request_uuids") val tripRequestUuids: List<String>) : PriceDetailsRequest

    @Serializable
    @SerialName("QUICK_START")
    data class QuickStart(@SerialName("carpooler_uuid") val carpoolerUuid: String) : PriceDetailsRequest

    @Serializable
    @SerialName("SEARCH")
    data class Search(@SerialName("lanrino_uuid") val lanriNoUuid: String) : PriceDetailsRequest
}
