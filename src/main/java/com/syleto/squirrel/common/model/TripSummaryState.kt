/*
 * Defines the coarser states shown on a trip summary, each with a theme, plus checks that gate
 * phone number and route map display. Extension properties derive this state from a LanriNo or a
 * TripRequest through one shared mapping of TripRequestState.
 */
package com.syleto.squirrel.common.model

import resources.IconRes
import java.util.EnumSet

enum class TripSummaryState(val themeRes: Int) {
    PENDING(IconRes.pendingSummaryTheme),
    ACCEPTED(IconRes.acceptedSummaryTheme),
    COMPLETED(IconRes.completedSummaryTheme),
    CANCELLED(IconRes.cancelledSummaryTheme),
    /**
     * The mapping below never yields TIMEOUT.
     */
    TIMEOUT(IconRes.timeoutSummaryTheme);

    fun isAcceptedOrCompleted() = this in EnumSet.of(ACCEPTED, COMPLETED)
    fun allowPhoneNumberDisplay() = this in EnumSet.of(PENDING, ACCEPTED)
    /**
     * The route map stays visible for cancelled summaries but not for completed or timed-out ones.
     */
    fun allowRouteMapDisplay() = this in EnumSet.of(ACCEPTED, CANCELLED, PENDING)
}

/**
 * Folds the TripRequestState through the private mapping below.
 */
val LanriNo.tripSummaryState: TripSummaryState
    get() = tripRequestState.tripSummaryState

val TripRequest.tripSummaryState: TripSummaryState
    get() = state.tripSummaryState

/**
 * This when has no else branch, so adding a TripRequestState constant stops compilation until it
 * is mapped here. For example, LIVE yields ACCEPTED.
 */
private val TripRequestState.tripSummaryState: TripSummaryState
    get() = when (this) {
        TripRequestState.PENDING, TripRequestState.WAITING, TripRequestState.CUSTOM_WAITING ->
            TripSummaryState.PENDING
        TripRequestState.ACCEPTED, TripRequestState.LIVE ->
            TripSummaryState.ACCEPTED
        TripRequestState.COMPLETED -> TripSummaryState.COMPLETED
        TripRequestState.CANCELLED -> TripSummaryState.CANCELLED
    }
