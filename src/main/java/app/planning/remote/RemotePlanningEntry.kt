/*
 * Pairs the trip instances listed under trip_instances with the date text given in formatted_date.
 */
package app.planning.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class RemotePlanningEntry(
    @SerialName("formatted_date") val formattedDate: String,
    @SerialName("trip_instances") val tripInstances: List<RemotePlanningLanriNo>
)
