/*
 * Holds the decoded response: the list of trip request actions read from the trip_request_actions
 * key via kotlinx.serialization.
 */
package triprequest2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.triprequest.RemoteTripRequestActionsResponse")
data class RemoteTripRequestActionsResponse(
    @SerialName("trip_request_actions") val tripRequestActions: List<TripRequestAction>
)
