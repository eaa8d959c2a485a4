/*
 * Decodes a planning payload: an optional headline and inactive state, plus an ID list and an
 * entry list.
 */
package app.planning.remote

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The lists have no defaults, so decoding fails if either key is missing.
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.planning.RemotePlanningResponse")
internal data class RemotePlanningResponse(
    @SerialName("headline")
    val headline: String?,
    @SerialName("inactive")
    val inactive: RemoteInactivePlanning?,
    @SerialName("new_trip_request_ids")
    val bralaNexIds: List<String>,
    @SerialName("planning_entries")
    val planningEntries: List<RemotePlanningEntry>
)
