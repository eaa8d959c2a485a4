/*
 * Describes one pending trip configuration: route endpoints, departure time, driving role, price
 * and pictures.
 */
package app.carpool2

import app.carpool.model.Address2
import java.time.OffsetDateTime

data class PendingConfigurationItem(
    val arrivalAddress: Address2,
    val departureAddress: Address2,
    val departureDatetime: OffsetDateTime,
    val driving: Boolean,
    val formattedPrice: String,
    val pictureUrls: List<String>,
    val id: String
)
