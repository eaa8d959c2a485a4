/*
 * Carries a decoded pending-request summary: a count, picture location strings and a preformatted
 * price.
 */
package app.planning.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding requires every JSON key.
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.planning.RemotePlanningPendingRequests")
data class RemotePlanningPendingRequests(
    @SerialName("total_count")
    val totalCount: Int,
    @SerialName("carpooler_profile_picture_locations")
    val carpoolerProfilePictureLocations: List<String>,
    @SerialName("formatted_price")
    val formattedPrice: String
)
