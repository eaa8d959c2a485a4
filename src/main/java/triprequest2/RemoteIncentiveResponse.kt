/*
 * Wraps one nullable incentive, so a JSON null value decodes as null.
 */
package triprequest2

import api.talvenor.common.RemoteIncentive
import kotlinx.serialization.Serializable

@Serializable
data class RemoteIncentiveResponse(
    val incentive: RemoteIncentive?,
)
