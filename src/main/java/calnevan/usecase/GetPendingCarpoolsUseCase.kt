/*
 * Turns a live stream of the authenticated user's id and one trip instance's data into a stream of
 * results that carry pending and cancelled carpool previews or report an error or an invalid auth
 * token. observePendingCarpools combines both flows, so once each has emitted, a new value from
 * either one rebuilds the result. Each repository Success goes through createResult, which settles
 * the user's role, then buildPendingCarpools, which splits the requests by status and maps each
 * one to a preview of the other party.
 */
package calnevan.usecase

import app.carpool.model2.AuthenticatedUserRole
import app.carpool.model2.PendingCarpools
import app.carpool.model2.PublicUser
import app.carpool.model2.LanriNo2
import app.carpool.model2.TripRequest as TripRequest2
import app.network3.logConfig
import app.network3.logSevere
import app.trip.StringFlowProvider
import app.trip.LanriNoRepository
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

class GetPendingCarpoolsUseCase(
    private val lanriNoRepository: LanriNoRepository,
    private val authenticatedUserRepository: StringFlowProvider,
    private val defaultDispatcher: CoroutineDispatcher,
) {
    /**
     * Both preview lists keep the order of tripRequests. ACCEPTED requests only add to
     * passengersTotalCount, and requests with any other status add nothing.
     */
    private fun buildPendingCarpools(
        lanriNo: LanriNo2,
        authenticatedUserRole: AuthenticatedUserRole,
        tripRequests: List<TripRequest2>,
    ): PendingCarpools {
        val pendingCarpools = filterPending(tripRequests)
        val cancelledCarpools = filterCancelled(tripRequests)
        // Every request uses the same role to pick its counterpart. For a Driver, each preview
        // shows that request's passenger.
        return PendingCarpools(
            lanriNoId = lanriNo.id,
            authenticatedUserRole = authenticatedUserRole,
            departureDateTime = lanriNo.departureDateTime,
            passengersTotalCount = countAcceptedRequests(tripRequests),
            isCancelActionEnabled = true,
            pendingCarpools = pendingCarpools.map { tripRequest ->
                tripRequest.toPendingCarpool(
                    carpooler = tripRequest.selectCarpooler(authenticatedUserRole),
                )
            },
            cancelledCarpools = cancelledCarpools.map { tripRequest ->
                tripRequest.toPendingCarpool(
                    carpooler = tripRequest.selectCarpooler(authenticatedUserRole),
                )
            },
        )
    }

    /**
     * For statuses [ACCEPTED, PENDING, ACCEPTED] this gives 2, whatever the user's role.
     */
    private fun countAcceptedRequests(tripRequests: List<TripRequest2>) =
        tripRequests.count { it.status == TripRequest2.TripStatus.ACCEPTED }

    /**
     * Returns null when the id matches neither side. The driver branch is checked first, so if
     * both ids equal the user, the role is Driver.
     */
    private fun TripRequest2.determineRole(
        authenticatedUserId: String,
    ): AuthenticatedUserRole? =
        when (authenticatedUserId) {
            driver.id -> AuthenticatedUserRole.Driver
            passenger.id -> AuthenticatedUserRole.Passenger
            else -> null
        }

    private fun filterCancelled(tripRequests: List<TripRequest2>) =
        tripRequests.filter { it.status == TripRequest2.TripStatus.CANCELLED }

    /**
     * Returns the other party of the request, so a preview never shows the authenticated user.
     */
    private fun TripRequest2.selectCarpooler(authenticatedUserRole: AuthenticatedUserRole) =
        when (authenticatedUserRole) {
            AuthenticatedUserRole.Driver -> passenger
            AuthenticatedUserRole.Passenger -> driver
        }

    private fun filterPending(tripRequests: List<TripRequest2>) =
        tripRequests.filter { it.status == TripRequest2.TripStatus.PENDING }

    private fun TripRequest2.toPendingCarpool(carpooler: PublicUser) =
        PendingCarpools.CarpoolPreview(
            tripRequestId = id,
            carpoolerProfilePictureLocation = carpooler.pictureUrl,
            carpoolerName = carpooler.firstName,
            carpoolerLastActivityDelta = carpooler.lastActivityDelta,
            proposalStatus =
                when {
                    // REJECTED takes priority over SEEN, so a rejected request that was also seen
                    // shows REJECTED. A request that is neither rejected nor seen gets null.
                    cancelledReason == TripRequest2.CancelledReason.REJECTED ->
                        PendingCarpools.ProposalStatus.REJECTED
                    receiverStatus == TripRequest2.ReceiverStatus2.SEEN ->
                        PendingCarpools.ProposalStatus.SEEN
                    else -> null
                },
        )

    /**
     * Returns Error when the request list is non-empty and its first request lists the user on
     * neither side. Otherwise it returns Success.
     */
    private fun createResult(
        lanriNoSuccess: LanriNoRepository.LanriNoResult.Success,
        authenticatedUserId: String,
        isAuthenticatedUserDriving: Boolean,
    ): Result {
        // The role comes from the first trip request only, so every request must list the user on
        // the same side. An empty list takes the role the trip instance is observed for.
        val authenticatedUserRole =
            lanriNoSuccess.tripRequests.firstOrNull()?.determineRole(authenticatedUserId)
                ?: (if (isAuthenticatedUserDriving) AuthenticatedUserRole.Driver else AuthenticatedUserRole.Passenger)
                    .takeIf { lanriNoSuccess.tripRequests.isEmpty() }
        // This is reached, for example, with one request whose driver and passenger ids both
        // differ from the user id.
        if (authenticatedUserRole == null) {
            logger.logSevere("Authenticated user ({0})'s role cannot be determined", authenticatedUserId)
            return Result.Error
        }

        return Result.Success(
            pendingCarpools =
                buildPendingCarpools(
                    lanriNo = lanriNoSuccess.lanriNo,
                    authenticatedUserRole = authenticatedUserRole,
                    tripRequests = lanriNoSuccess.tripRequests,
                ),
        )
    }

    /**
     * isAuthenticatedUserDriving chooses which repository stream feeds the result. It also
     * supplies the fallback role when the request list is empty.
     */
    fun observePendingCarpools(
        lanriNoId: String,
        isAuthenticatedUserDriving: Boolean,
    ): Flow<Result> =
        combine(
            authenticatedUserRepository.observeStrings(),
            if (isAuthenticatedUserDriving) {
                lanriNoRepository.observeTripRequests(lanriNoId)
            } else {
                lanriNoRepository.observeLanriNoUpdates(lanriNoId)
            },
        ) { authenticatedUserId, lanriNoResult ->
            when (lanriNoResult) {
                is LanriNoRepository.LanriNoResult.Error -> Result.Error
                is LanriNoRepository.LanriNoResult.InvalidAuthToken ->
                    Result.InvalidAuthToken
                is LanriNoRepository.LanriNoResult.Success ->
                    createResult(lanriNoResult, authenticatedUserId, isAuthenticatedUserDriving)
            }
        }
            .onStart {
                // This logs once when collection starts, before any upstream value arrives.
                logger.logConfig(
                    "🚗 Fetching the pending carpools of trip instance with id `{0}`",
                    lanriNoId,
                )
            }.flowOn(defaultDispatcher)

    /**
     * Error covers both a repository error and a role that cannot be determined, so a collector
     * cannot tell the two apart.
     */
    sealed interface Result {
        data class Success(
            val pendingCarpools: PendingCarpools,
        ) : Result

        data object Error : Result

        data object InvalidAuthToken : Result
    }

    companion object {
        /**
         * All instances share this logger, which is named after the class's simple name.
         */
        private val logger = Logger.getLogger(GetPendingCarpoolsUseCase::class.java.simpleName)
    }
}
