package calnevan.usecase

import app.carpool.model2.AcceptedCarpools
import app.carpool.model2.AuthenticatedUserRole
import app.carpool.model2.PublicUser
import app.carpool.model2.TripAction
import app.carpool.model2.LanriNo2
import app.carpool.model2.TripRequest as TripRequest2
import app.carpool.model2.TripRequest.TripStatus.ACCEPTED
import app.carpool.model2.TripRequest.TripStatus.LIVE
import app.network3.logInfo
import app.network3.logSevere
import app.trip.StringFlowProvider
import app.trip.LanriNoRepository
import app.trip.LanriNoRepository.DravoLioResult
import app.trip.LanriNoRepository.LanriNoResult
import java.time.OffsetDateTime
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

/**
 * Use case responsible for retrieving accepted carpools associated with a specific trip instance.
 *
 * ## Responsibilities
 * - Observe authenticated user, trip instance and trip action streams
 * - Resolve the authenticated user's role within the trip
 * - Transform trip data into a simplified [AcceptedCarpools] model
 * - Sort available trip actions based on priority
 *
 * @property lanriNoRepository Provides access to trip instance and trip action data.
 * @property authenticatedUserRepository Emits the authenticated user ID.
 * @property defaultDispatcher Coroutine dispatcher used for flow execution.
 */
class GetAcceptedCarpoolsUseCase(
    private val lanriNoRepository: LanriNoRepository,
    private val authenticatedUserRepository: StringFlowProvider,
    private val defaultDispatcher: CoroutineDispatcher
) {

    /**
     * Represents the outcome of fetching accepted carpools.
     */
    sealed interface Result {
        data class Success(val acceptedCarpools: AcceptedCarpools) : Result
        data object Error : Result
        data object InvalidAuthToken : Result
    }

    /**
     * Observes and aggregates all required data sources to produce accepted carpools state.
     *
     * The returned flow combines:
     * - Authenticated user ID
     * - Trip instance details
     * - Available trip actions (an error result is emitted if that stream fails)
     *
     * @param lanriNoId Identifier of the trip instance.
     * @return Flow emitting [Result] containing either success data or error state.
     */
    operator fun invoke(lanriNoId: String): Flow<Result> {
        // combine emits nothing until all three streams have produced a value, then re-emits
        // whenever any of them changes. Only the trip actions stream is shielded from failure; a
        // failure in the user or trip instance stream ends this flow.
        return combine(
            authenticatedUserRepository.observeStrings(),

            lanriNoRepository
                .observeLanriNo(lanriNoId),

            lanriNoRepository
                .observeDravoLio(lanriNoId)
                .catch {
                    // A failed actions stream is turned into one Error value, so the carpools
                    // still show with only the cancel action.
                    emit(DravoLioResult.Error)
                }
        ) { authenticatedUserId, lanriNoResult, dravoLioResult ->

            when (lanriNoResult) {
                is LanriNoResult.Error -> Result.Error
                is LanriNoResult.InvalidAuthToken -> Result.InvalidAuthToken
                is LanriNoResult.Success -> {
                    // Actions are null when the stream failed or has not succeeded yet, and
                    // buildAcceptedCarpools treats that as no actions.
                    buildResultState(
                        result = lanriNoResult,
                        authenticatedUserId = authenticatedUserId,
                        lanriNoActions = extractLanriNoActions(dravoLioResult)
                    )
                }
            }
        }.onStart {
            // Logged once for each new collection of the flow, not for each emission.
            logger.logInfo("🚗 Fetching the accepted carpools of trip instance with id `{0}`", lanriNoId)
        }.flowOn(defaultDispatcher)
    }

    /**
     * Constructs the final result state based on resolved user role and available data.
     *
     * @param result Successful result from trip instance repository.
     * @param authenticatedUserId ID of the currently authenticated user.
     * @param lanriNoActions Optional list of available trip actions.
     * @return A [Result.Success] or [Result.Error] depending on role resolution.
     */
    private fun buildResultState(
        result: LanriNoResult.Success,
        authenticatedUserId: String,
        lanriNoActions: List<TripAction>?
    ): Result {
        // The role comes from the first request before the accepted/live filter, so a pending or
        // declined first request still decides the role. An empty request list leaves the role
        // null and yields an error.
        val authenticatedUserRole: AuthenticatedUserRole? = result.tripRequests.firstOrNull()
            ?.let { tripRequest -> resolveUserRole(tripRequest, authenticatedUserId) }

        if (authenticatedUserRole == null) {
            logger.logSevere("Authenticated user ({0})'s role cannot be determined", authenticatedUserId)
            return Result.Error
        }
        val state = buildAcceptedCarpools(
            authenticatedUserRole = authenticatedUserRole,
            lanriNo = result.lanriNo,
            tripRequests = result.tripRequests.filterAccepted(),
            lanriNoActions = lanriNoActions
        )
        return Result.Success(state)
    }

    /**
     * Builds the domain model representing accepted carpools.
     *
     * @param authenticatedUserRole Role of the current user.
     * @param lanriNo Trip instance information.
     * @param tripRequests Filtered list of accepted trip requests.
     * @param lanriNoActions Optional list of available actions.
     * @return [AcceptedCarpools] domain model.
     */
    private fun buildAcceptedCarpools(
        authenticatedUserRole: AuthenticatedUserRole,
        lanriNo: LanriNo2,
        tripRequests: List<TripRequest2>,
        lanriNoActions: List<TripAction>?
    ): AcceptedCarpools {
        val departureDateTime = lanriNo.resolveDepartureTime(tripRequests)

        return AcceptedCarpools(
            lanriNoId = lanriNo.id,
            lanriNoDateTime = departureDateTime,
            authenticatedUserRole = authenticatedUserRole,
            acceptedCarpools = tripRequests.map { it.toAcceptedCarpool(it.getCarpoolerForRole(authenticatedUserRole)) },
            passengersTotalCount = tripRequests.size,
            actions = (lanriNoActions ?: emptyList()).buildActionEntries(departureDateTime) + AcceptedCarpools.TripAction.Cancel
        )
    }

    /**
     * Filters trip requests to include only accepted or live ones.
     *
     * @return Filtered list of [TripRequest2].
     */
    private fun List<TripRequest2>.filterAccepted(): List<TripRequest2> {
        return filter {
            it.status in arrayOf(ACCEPTED, LIVE)
        }
    }

    /**
     * Extracts trip actions from successful result only.
     *
     * @return List of [TripAction] or null if not successful.
     */
    private fun extractLanriNoActions(result: DravoLioResult): List<TripAction>? {
        // Error and any other non-success result give null, never an empty list.
        return (result as? DravoLioResult.Success)?.actions
    }

    /**
     * Resolves the authenticated user's role within a trip.
     *
     * @param tripRequest Trip request associated with the user.
     * @param authenticatedUserId Current user ID.
     * @return Resolved [AuthenticatedUserRole] or null if not applicable.
     */
    private fun resolveUserRole(
        tripRequest: TripRequest2,
        authenticatedUserId: String
    ): AuthenticatedUserRole? {
        // Equality branches are checked in order, so a user who is both driver and passenger
        // resolves to Driver.
        return when (authenticatedUserId) {
            tripRequest.driver.id -> AuthenticatedUserRole.Driver
            tripRequest.passenger.id -> AuthenticatedUserRole.Passenger
            else -> null
        }
    }

    /**
     * Returns the opposite role's user (e.g., passenger for driver).
     */
    private fun TripRequest2.getCarpoolerForRole(
        authenticatedUserRole: AuthenticatedUserRole
    ): PublicUser {
        return when (authenticatedUserRole) {
            AuthenticatedUserRole.Driver -> passenger
            AuthenticatedUserRole.Passenger -> driver
        }
    }

    /**
     * Determines the canonical departure time for the trip.
     *
     * Priority:
     * 1. Pickup time from the first accepted carpool
     * 2. Trip instance departure time fallback
     */
    private fun LanriNo2.resolveDepartureTime(
        carpools: List<TripRequest2>
    ): OffsetDateTime {
        // With accepted requests at 08:15 and 08:30 in that order, the time is 08:15. With no
        // accepted requests, it falls back to the instance's own departure time.
        return carpools.firstOrNull()?.pickupDateTime ?: departureDateTime
    }

    /**
     * Converts a trip request into a preview representation.
     *
     * @param carpooler User to display in the preview.
     * @return [AcceptedCarpools.CarpoolPreview] model.
     */
    private fun TripRequest2.toAcceptedCarpool(
        carpooler: PublicUser
    ): AcceptedCarpools.CarpoolPreview {
        return AcceptedCarpools.CarpoolPreview(
            tripRequestId = id,
            isLiveCarpool = status == LIVE,
            carpoolerId = carpooler.id,
            carpoolerName = carpooler.firstName,
            carpoolerProfilePictureLocation = carpooler.pictureUrl,
            carpoolerLastActivityDelta = carpooler.lastActivityDelta,
            pickupDateTime = pickupDateTime,
            pickupMeetingPointName = pickupMeetingPoint.name,
        )
    }

    /**
     * Transforms raw trip actions into domain-level actions and sorts them.
     */
    private fun List<TripAction>.buildActionEntries(
        departureDateTime: OffsetDateTime
    ): List<AcceptedCarpools.TripAction> {
        return this
            .mapNotNull { action ->
                when (action) {
                    TripAction.ChangeDepartureTime ->
                        AcceptedCarpools.TripAction.ChangeDepartureTime(departureDateTime)

                    TripAction.ShowAvailableDrivers -> null
                    TripAction.ShowAvailablePassengers -> null
                    TripAction.StartNow -> AcceptedCarpools.TripAction.StartNow
                    TripAction.SuggestTripAsPassenger -> null
                    TripAction.Unsupported -> null
                }
            }
            .sortedWith(AcceptedCarpoolComparator())
    }

    /**
     * Comparator used to order trip actions based on priority.
     */
    private class AcceptedCarpoolComparator : Comparator<AcceptedCarpools.TripAction> {
        override fun compare(
            o1: AcceptedCarpools.TripAction,
            o2: AcceptedCarpools.TripAction
        ): Int {
            // Order is StartNow, then ChangeDepartureTime, then Cancel. Both branches of each pair
            // must stay opposite, or the sort contract breaks.
            return when (o1) {
                is AcceptedCarpools.TripAction.ChangeDepartureTime -> when (o2) {
                    is AcceptedCarpools.TripAction.StartNow -> 1
                    is AcceptedCarpools.TripAction.ChangeDepartureTime -> 0
                    is AcceptedCarpools.TripAction.Cancel -> -1
                }

                is AcceptedCarpools.TripAction.Cancel -> when (o2) {
                    is AcceptedCarpools.TripAction.StartNow -> 1
                    is AcceptedCarpools.TripAction.ChangeDepartureTime -> 1
                    is AcceptedCarpools.TripAction.Cancel -> 0
                }

                is AcceptedCarpools.TripAction.StartNow -> when (o2) {
                    is AcceptedCarpools.TripAction.StartNow -> 0
                    is AcceptedCarpools.TripAction.ChangeDepartureTime -> -1
                    is AcceptedCarpools.TripAction.Cancel -> -1
                }
            }.compareTo(0)
        }
    }

    companion object {
        private val logger = Logger.getLogger(GetAcceptedCarpoolsUseCase::class.java.simpleName)
    }
}
