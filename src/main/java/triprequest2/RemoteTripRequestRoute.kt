/*
 * Serializable trip request route with id, name, label and its legs in list order.
 */
package triprequest2

import kotlinx.serialization.Serializable

@Serializable
data class RemoteTripRequestRoute(
        val id: String,
        val name: String,
        val label: String,
        val legs: List<RemoteLeg>
)
