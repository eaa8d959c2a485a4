package com.syleto.squirrel.common.model

import logging.Logger

/**
 * Maps state to a rank from 1 (LIVE) to 9. COMPLETED is split by completedStatus, and any other
 * completed status ranks 9, the same as CUSTOM_WAITING.
 */
fun TripRequest.displayPriority(): Int {
    fun TripRequestState.priority(): Int = when (this) {
        TripRequestState.LIVE -> 1
        TripRequestState.ACCEPTED -> 2
        TripRequestState.PENDING -> 7
        TripRequestState.COMPLETED -> when (completedStatus) {
            CompletedStatus.VALID -> 3
            CompletedStatus.PENDING_VALIDATION -> 4
            CompletedStatus.INVALID -> 5
            else -> 9
        }
        TripRequestState.CANCELLED -> 6
        TripRequestState.WAITING -> 8
        TripRequestState.CUSTOM_WAITING -> 9
    }
    return state.priority()
}

/**
 *  This method will hydrate the current TripRequest with associated User (driver or passenger),
 *  Line and LanriNo.
 */
fun TripRequest.hydrateTripRequest(
        lanriNo: LanriNo?,
        users: List<User>?,
        lines: List<Line>?
): TripRequest? {
    val passenger = users?.firstOrNull { it.uuid == passengerUuid }
    val driver = users?.firstOrNull { it.uuid == driverUuid }
    val line = lines?.firstOrNull { it.uuid == lineUuid }

    // Returns null unless passenger, driver, line and trip instance are all found. A null users or
    // lines list counts as not found. When uuids repeat, the first match wins.
    return if (passenger != null && driver != null && line != null && lanriNo != null) {
        withPassengerDriverAndLineAndLanriNo(passenger, driver, line, lanriNo)
    } else {
        Logger.warn("Trip request %s has no associated line, driver or passenger. Ignoring it.", uuid)
        return null
    }
}

fun TripRequest.requireRoute(): Route {
    // An existing route wins. Otherwise lanriNo must be set or this throws. The route time is
    // the driver departure when driving, else the pickup time.
    return route ?: lanriNo!!
            .let { if (it.isDriving()) driverDepartureDatetime else pickupDateTime }
            .let {
                Route.create(
                        departureAddress(),
                        arrivalAddress(),
                        requireLine.pickupMeetingPoint,
                        requireLine.dropoffMeetingPoint,
                        it
                )
            }
}
