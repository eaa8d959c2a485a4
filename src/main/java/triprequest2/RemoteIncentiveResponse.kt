package triprequest2

import api.talvenor.common.Incentive
import kotlinx.serialization.Serializable

/**
 * The incentive field is nullable, so callers must handle a response that carries no incentive.
 */
@Serializable
internal data class RemoteIncentiveResponse(
    val incentive: Incentive?,
)
