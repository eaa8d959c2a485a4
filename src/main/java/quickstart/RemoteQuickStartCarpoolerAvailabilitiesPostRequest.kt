/*
 * Request body for posting a carpooler's quick-start availabilities, serialized with
 * kotlinx.serialization under snake_case JSON keys.
 */
package quickstart

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * selectedTripRequestUuids is nullable, so null stays distinct from an empty list;
 * skipIdentityCheck travels as has_skip_optional_id_check.
 */
@Serializable
@SerialName("com.syleto.squirrel.android.api.talvenor.quickstart.RemoteQuickStartCarpoolerAvailabilitiesPostRequest")
data class RemoteQuickStartCarpoolerAvailabilitiesPostRequest(
    @SerialName("action_type") val actionType: RemoteQuickStartActionType,
    @SerialName("carpooler_uuid") val carpoolerUuid: String,
    @SerialName("has_skip_optional_id_check") val skipIdentityCheck: Boolean,
    @SerialName("selected_trip_request_uuids") val selectedTripRequestUuids: List<String>?,
)
