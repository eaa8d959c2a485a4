/*
 * Serializable request body naming a carpooler and whether the optional ID check is skipped, under
 * snake_case JSON keys.
 */
package quickstart

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RemoteSummaryRequest(
    @SerialName("carpooler_uuid") val carpoolerUuid: String,
    @SerialName("has_skip_optional_id_check") val skipIdentityCheck: Boolean
)
