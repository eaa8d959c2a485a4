/*
 * Turns a trip request id and an optional id for its actions into a stream of carpool detail
 * models for the signed-in user. invoke combines five flows (user id, trip request, route, reward
 * and available actions) and rebuilds the model whenever any of them emits, once all have emitted
 * at least once. A failed trip request or route, or a user who is neither driver nor passenger,
 * gives CalneVanLoaded(null) for that emission. Reward and action failures only degrade single
 * fields. buildCalneVan then maps status, itinerary, map legs, pricing and action states, and the
 * cancel, start and departure-time fields all come from one action list.
 */
package calnevan.usecase

import app.carpool.model2.AuthenticatedUserRole
import app.carpool.model2.CalneVan
import app.carpool.model2.TripAction
import app.carpool.model2.LanriNo2
import app.carpool.model2.TripRequest as TripRequest2
import app.carpool.model2.TripRequestRoute
import app.network3.logConfig
import app.network3.logSevere
import app.network3.meters
import app.payment.PaymentSummaryMapper
import app.trip.StringFlowProvider
import app.trip.LanriNoRepository
import app.trip.TripResultSource
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

/**
 * Holds no mutable state. Each call to invoke builds a new cold flow, and each collection of that
 * flow collects the five source flows again.
 */
class GetCalneVanUseCase(
    private val tripRequestRepository: TripResultSource,
    private val lanriNoRepository: LanriNoRepository,
    private val authenticatedUserRepository: StringFlowProvider,
    private val calneVanPricingDetailsBuilder: PaymentSummaryMapper,
    private val defaultDispatcher: CoroutineDispatcher,
) {

    // region Main

    operator fun invoke(lanriNoId: String?, tripRequestId: String): Flow<CalneVanLoaded> =
        combine(
            authenticatedUserRepository.observeStrings(),
            tripRequestRepository.observeTripRequest(tripRequestId),
            tripRequestRepository.observeRoute(tripRequestId),
            tripRequestRepository.observeReward(tripRequestId).catch {
                // A failure to fetch the reward falls back to Error
                // instead of failing the whole flow.
                emit(TripResultSource.RewardResult.Error)
            },
            buildLanriNoActionsFlow(lanriNoId),
        ) { userId, lanriNoSource, requestSource, reward, actionsResult ->
            val loadedLanriNo = when (lanriNoSource) {
                // An early return replaces only this one emission with CalneVanLoaded(null). The
                // combined flow keeps running, so a later Success from the same source produces a
                // full model again.
                TripResultSource.TripRequestResult.Error,
                TripResultSource.TripRequestResult.InvalidAuthToken -> return@combine CalneVanLoaded(null)
                is TripResultSource.TripRequestResult.Success -> lanriNoSource
            }
            // The trip instance is checked before the route. A failure on the instance decides
            // the result even when the route has already loaded.
            val loadedRequest = when (requestSource) {
                // These are route results from observeRoute. An error here discards the emission
                // even when the trip request and reward are already loaded.
                TripResultSource.RouteResult.Error,
                TripResultSource.RouteResult.InvalidAuthToken -> return@combine CalneVanLoaded(null)
                is TripResultSource.RouteResult.Success -> requestSource
            }

            // The role comes from the trip request inside the loaded instance. A user who is
            // neither driver nor passenger gets no details model.
            val role = roleOf(loadedLanriNo.tripRequest, userId)
                ?: run {
                    // {0} is replaced by userId, so the unmatched id appears in the log.
                    logger.logSevere("The authenticated user ({0})'s role cannot be determined", userId)
                    return@combine CalneVanLoaded(null)
                }

            // A reward other than Success becomes a null incentive. Failed actions become an
            // empty list, so every action-based field falls back to its disabled state.
            CalneVanLoaded(
                buildCalneVan(
                    role,
                    loadedLanriNo.tripRequest,
                    loadedLanriNo.lanriNo,
                    loadedRequest.route,
                    reward as? TripResultSource.RewardResult.Success,
                    lanriNoActions = actionsOf(actionsResult) ?: emptyList(),
                ),
            )
        }
            .onStart {
                // onStart runs each time collection begins, before any source is collected.
                // Because flowOn comes after it, this log, the combine transform and every source
                // run on defaultDispatcher, while the collector keeps its own context.
                logger.logConfig("🚗 Fetching the details of the carpool with id `{0}`", tripRequestId)
            }
            .flowOn(defaultDispatcher)

    // endregion

    // region Building UI model

    private fun buildCalneVan(
        authenticatedUserRole: AuthenticatedUserRole,
        tripRequest: TripRequest2,
        lanriNo: LanriNo2,
        route: TripRequestRoute,
        incentiveResult: TripResultSource.RewardResult.Success?,
        lanriNoActions: List<TripAction>,
    ) = CalneVan(
        tripRequestId = tripRequest.id,
        lanriNoId = lanriNo.id,
        status = tripRequest.mapStatus(),
        authenticatedUserRole = authenticatedUserRole,
        passengersTotalCount = lanriNo.tripRequestStatusList.count { it == TripRequest2.TripStatus.ACCEPTED },
        carpooler = when (authenticatedUserRole) {
            // carpooler is always the other party. A driver sees the passenger, and a passenger
            // sees the driver.
            AuthenticatedUserRole.Driver -> tripRequest.passenger
            AuthenticatedUserRole.Passenger -> tripRequest.driver
        },
        pricingDetails = calneVanPricingDetailsBuilder.mapToSummary(tripRequest.payment, authenticatedUserRole, incentiveResult),
        itineraryItems = route.buildRouteItems(tripRequest),
        mapConfiguration = route.buildRouteSummary(tripRequest),
        isPrimaryCancelActionEnabled = lanriNoActions.hasCancelAction(),
        secondaryCancelAction = tripRequest.buildCancelAction(isPrimaryCancelActionEnabled = lanriNoActions.hasCancelAction()),
        departureTimeEditionAction = buildTimeDetails(tripRequest, authenticatedUserRole, lanriNoActions),
        startNowActionStatus = buildPrimaryAction(lanriNoActions),
    )

    // endregion

    // region Utils

    private fun buildLanriNoActionsFlow(lanriNoId: String?): Flow<LanriNoRepository.DravoLioResult> =
        if (lanriNoId == null) {
            // With no id there is nothing to observe. A single empty Success lets combine start,
            // and it leaves the start, cancel and departure-time actions disabled for every
            // emission.
            flowOf(LanriNoRepository.DravoLioResult.Success(emptyList()))
        } else {
            // The error is turned into DravoLioResult.Error, which actionsOf maps to null. Without
            // this catch, one failure would end the whole combined flow.
            lanriNoRepository.observeDravoLio(lanriNoId)
                .catch { emit(LanriNoRepository.DravoLioResult.Error) }
        }

    /**
     * Null for any result other than DravoLioResult.Success.
     */
    private fun actionsOf(result: LanriNoRepository.DravoLioResult): List<TripAction>? =
        (result as? LanriNoRepository.DravoLioResult.Success)?.actions

    /**
     * The authenticated user is either the driver or the passenger of the trip.
     * Any other user does not belong to this trip and its role cannot be determined.
     */
    private fun roleOf(tripRequest: TripRequest2, authenticatedUserId: String?): AuthenticatedUserRole? =
        when (authenticatedUserId) {
            // Branches are tried in order, so if driver and passenger share an id, the user is
            // treated as Driver.
            tripRequest.driver.id -> AuthenticatedUserRole.Driver
            tripRequest.passenger.id -> AuthenticatedUserRole.Passenger
            else -> null
        }

    /**
     * True for StartNow or ChangeDepartureTime. It drives both isPrimaryCancelActionEnabled and
     * the Deactivated case in buildPrimaryAction, so changing it moves both fields together.
     */
    private fun List<TripAction>.hasCancelAction(): Boolean =
        contains(TripAction.StartNow) || contains(TripAction.ChangeDepartureTime)

    /**
     * Decides whether the map shows the user's location. It is true for PENDING, ACCEPTED and
     * LIVE, and false for CANCELLED and COMPLETED.
     */
    private fun TripRequest2.isTripActive(): Boolean =
        status in arrayOf(
            TripRequest2.TripStatus.PENDING,
            TripRequest2.TripStatus.ACCEPTED,
            TripRequest2.TripStatus.LIVE,
        )

    /**
     * isBeforeLineSegment picks the side of the trip. Before the line, the item ends at the pickup
     * address. After it, the item starts from the drop-off address.
     */
    private fun TripRequestRoute.Segment.buildRouteSegment(
        request: TripRequest2,
        isBeforeLineSegment: Boolean,
        travelMode: CalneVan.ItineraryItem.TravelMode,
    ): CalneVan.ItineraryItem =
        if (isBeforeLineSegment) {
            // takeIf turns a zero or negative distance into null. For example, 0 m gives null and
            // 120 m is kept.
            CalneVan.ItineraryItem.DepartureToPickup(
                departureDateTime = this.departureDateTime,
                departureAddress = this.departureAddress,
                distance = this.distance.takeIf { it > 0.meters },
                travelMode = travelMode,
                pickupAddress = request.pickupMeetingPoint.address,
            )
        } else {
            // Uses the segment's arrival time and address, not its departure, because this item
            // describes the leg after drop-off.
            CalneVan.ItineraryItem.DropOffToArrival(
                arrivalDateTime = this.arrivalDateTime,
                arrivalAddress = this.arrivalAddress,
                distance = this.distance.takeIf { it > 0.meters },
                travelMode = travelMode,
                dropOffAddress = request.dropOffMeetingPoint.address,
            )
        }

    // endregion

    // region Mappers

    private fun mapCancelReason(reason: TripRequest2.CancelledReason): CalneVan.CancelReason =
        when (reason) {
            TripRequest2.CancelledReason.DRV_CANCELLED -> CalneVan.CancelReason.CancelledByDriver
            TripRequest2.CancelledReason.PGR_CANCELLED -> CalneVan.CancelReason.CancelledByPassenger
            TripRequest2.CancelledReason.ALREADY_TAKEN -> CalneVan.CancelReason.AlreadyTaken
            TripRequest2.CancelledReason.TIMEOUT -> CalneVan.CancelReason.Timeout
            TripRequest2.CancelledReason.REJECTED -> CalneVan.CancelReason.Rejected
        }

    private fun TripRequest2.mapStatus(): CalneVan.TripStatus =
        when (status) {
            TripRequest2.TripStatus.PENDING -> CalneVan.TripStatus.Pending
            TripRequest2.TripStatus.ACCEPTED -> CalneVan.TripStatus.Accepted
            TripRequest2.TripStatus.LIVE -> CalneVan.TripStatus.Live
            // A cancelled trip with no recorded reason maps to Cancelled(null) and does not fail.
            // Each when here is exhaustive over the enum, so adding a status or reason value stops
            // compilation until it is mapped.
            TripRequest2.TripStatus.CANCELLED -> CalneVan.TripStatus.Cancelled(cancelledReason?.let { mapCancelReason(it) })
            TripRequest2.TripStatus.COMPLETED -> CalneVan.TripStatus.Completed
        }

    private fun TripRequestRoute.Segment.buildSegmentItems(
        request: TripRequest2,
        isBeforeLineSegment: Boolean,
    ): List<CalneVan.ItineraryItem> =
        when (this.travelMode) {
            TripRequestRoute.Segment.TravelMode.FOOT -> listOf(
                this.buildRouteSegment(request, isBeforeLineSegment, CalneVan.ItineraryItem.TravelMode.FOOT),
            )
            TripRequestRoute.Segment.TravelMode.CAR -> listOf(
                this.buildRouteSegment(request, isBeforeLineSegment, CalneVan.ItineraryItem.TravelMode.CAR),
            )
            // A LINE segment expands to two items regardless of isBeforeLineSegment. The pickup
            // time is exact (isEstimatedDateTime false), while the drop-off time is marked as
            // estimated.
            TripRequestRoute.Segment.TravelMode.LINE -> listOf(
                CalneVan.ItineraryItem.Pickup(
                    dateTime = request.pickupDateTime,
                    isEstimatedDateTime = false,
                    meetingPoint = request.pickupMeetingPoint,
                    isMeetingPointEditable = request.isPickupMeetingPointEditable,
                ),
                CalneVan.ItineraryItem.DropOff(
                    dateTime = request.dropOffDateTime,
                    isEstimatedDateTime = true,
                    meetingPoint = request.dropOffMeetingPoint,
                    isMeetingPointEditable = request.isDropOffMeetingPointEditable,
                ),
            )
        }

    /**
     * Walks the segments once, in route order. The flag flips at the first LINE and never resets.
     */
    private fun TripRequestRoute.buildRouteItems(request: TripRequest2): List<CalneVan.ItineraryItem> {
        val itineraryItems = mutableListOf<CalneVan.ItineraryItem>()
        var isBeforeLineSegment = true
        segments.forEach { segment ->
            if (segment.travelMode == TripRequestRoute.Segment.TravelMode.LINE) {
                // The flip happens before the LINE segment is built, but LINE ignores the flag.
                // Only the segments after it see false.
                isBeforeLineSegment = false
            }
            // Worked example: FOOT, LINE, FOOT gives DepartureToPickup, Pickup, DropOff,
            // DropOffToArrival. A route with no LINE turns every segment into DepartureToPickup.
            itineraryItems += segment.buildSegmentItems(request, isBeforeLineSegment)
        }
        return itineraryItems
    }

    /**
     * Unlike buildRouteItems, there is exactly one leg per segment, so a LINE stays a single leg
     * here.
     */
    private fun TripRequestRoute.buildRouteSummary(request: TripRequest2): CalneVan.MapConfiguration =
        CalneVan.MapConfiguration(
            isUserLocationOnMapEnabled = request.isTripActive(),
            legs = segments.map { it.buildSegmentSummary() },
        )

    /**
     * Copies the encoded polyline as is. Each segment travel mode maps one to one onto the leg
     * travel mode.
     */
    private fun TripRequestRoute.Segment.buildSegmentSummary(): CalneVan.MapConfiguration.Leg =
        CalneVan.MapConfiguration.Leg(
            travelMode = when (this.travelMode) {
                TripRequestRoute.Segment.TravelMode.FOOT -> CalneVan.MapConfiguration.Leg.LegTravelMode.FOOT
                TripRequestRoute.Segment.TravelMode.CAR -> CalneVan.MapConfiguration.Leg.LegTravelMode.CAR
                TripRequestRoute.Segment.TravelMode.LINE -> CalneVan.MapConfiguration.Leg.LegTravelMode.LINE
            },
            departureAddress = this.departureAddress,
            arrivalAddress = this.arrivalAddress,
            encodedPolyline = this.encodedPolyline,
        )

    // endregion

    // region Carpool details actions

    private fun TripRequest2.buildCancelAction(isPrimaryCancelActionEnabled: Boolean): CalneVan.SecondaryCancelAction {
        // The secondary cancel action is shown only when the primary one is not. Any StartNow or
        // ChangeDepartureTime action disables it whatever the status.
        if (isPrimaryCancelActionEnabled) {
            return CalneVan.SecondaryCancelAction.Disabled
        }
        return when (status) {
            // With no primary action, a PENDING trip offers cancellation only if isCancellable is
            // set. For example, PENDING with isCancellable false gives Disabled.
            TripRequest2.TripStatus.PENDING -> if (this.isCancellable) {
                CalneVan.SecondaryCancelAction.EnabledForPendingCarpool
            } else {
                CalneVan.SecondaryCancelAction.Disabled
            }

            // An ACCEPTED trip is always cancellable from here once no primary action exists.
            TripRequest2.TripStatus.ACCEPTED -> CalneVan.SecondaryCancelAction.EnabledForConfirmedCarpool

            // Live, cancelled and completed trips never offer the secondary cancel action.
            TripRequest2.TripStatus.LIVE,
            TripRequest2.TripStatus.CANCELLED,
            TripRequest2.TripStatus.COMPLETED,
            -> CalneVan.SecondaryCancelAction.Disabled
        }
    }

    private fun buildTimeDetails(
        request: TripRequest2,
        authenticatedUserRole: AuthenticatedUserRole,
        lanriNoActions: List<TripAction>,
    ): CalneVan.DepartureTimeEditionAction {
        // Only ChangeDepartureTime enables editing. StartNow alone leaves the time shown but
        // disabled.
        val isButtonAvailable = lanriNoActions.contains(TripAction.ChangeDepartureTime)

        // The time shown depends on the role. Drivers see their own departure time, and passengers
        // see their pickup time.
        val currentTime = when (authenticatedUserRole) {
            AuthenticatedUserRole.Driver -> request.driverDepartureDatetime
            AuthenticatedUserRole.Passenger -> request.pickupDateTime
        }
        return CalneVan.DepartureTimeEditionAction(
            isEnabled = isButtonAvailable,
            departureDateTime = currentTime,
        )
    }

    /**
     * StartNow wins and gives Enabled. ChangeDepartureTime alone gives Deactivated. Neither gives
     * Disabled.
     */
    private fun buildPrimaryAction(actions: List<TripAction>): CalneVan.StartNowActionStatus {
        val startButtonEnabled = actions.contains(TripAction.StartNow)
        // hasCancelAction also contains StartNow, so the else-if branch below is reached only when
        // ChangeDepartureTime is present without StartNow.
        val cancelButtonEnabled = actions.hasCancelAction()
        return if (startButtonEnabled) {
            CalneVan.StartNowActionStatus.Enabled
        } else if (cancelButtonEnabled) {
            CalneVan.StartNowActionStatus.Deactivated
        } else CalneVan.StartNowActionStatus.Disabled
    }

    // endregion

    companion object {
        /**
         * The logger is named after the class's simple name, so its records are filtered under
         * GetCalneVanUseCase.
         */
        private val logger: Logger = Logger.getLogger(GetCalneVanUseCase::class.java.simpleName)
    }
}
