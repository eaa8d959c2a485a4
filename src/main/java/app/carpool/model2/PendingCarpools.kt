/*
 * Groups a trip instance's pending and cancelled carpools in two separate lists. They share one
 * role, departure time, passenger count and cancel flag.
 */
package app.carpool.model2

import java.time.OffsetDateTime
import kotlin.time.Duration

/**
 * The pending and cancelled carpools of one trip instance for the signed-in user's role.
 */
data class PendingCarpools(
    val lanriNoId: String,
    val authenticatedUserRole: AuthenticatedUserRole,
    val departureDateTime: OffsetDateTime,
    val passengersTotalCount: Int,
    val isCancelActionEnabled: Boolean,
    val pendingCarpools: List<CarpoolPreview>,
    val cancelledCarpools: List<CarpoolPreview>,
) {
    /**
     * One carpooler row, with the time since the carpooler's last activity.
     */
    data class CarpoolPreview(
        val tripRequestId: String,
        val carpoolerProfilePictureLocation: String,
        val carpoolerName: String,
        val carpoolerLastActivityDelta: Duration,
        val proposalStatus: ProposalStatus?,
    )

    /**
     * Only two statuses exist, and proposalStatus may also be null.
     */
    enum class ProposalStatus {
        REJECTED,
        SEEN,
    }
}
