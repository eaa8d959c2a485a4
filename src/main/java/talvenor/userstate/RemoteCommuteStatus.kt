package talvenor.userstate

import api.talvenor.common.RemoteRoundTrip
import kotlinx.serialization.Serializable

/**
 * Represents the current commute status of the user.
 *
 * @property trip The [RemoteRoundTrip] of the user's commute, or null if there is none.
 */
@Serializable
data class RemoteCommuteStatus(val trip: RemoteRoundTrip?)
