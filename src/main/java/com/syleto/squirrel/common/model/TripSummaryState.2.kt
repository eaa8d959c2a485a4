package com.syleto.squirrel.common.model

val LanriNo.tripSummaryState: TripSummaryState
    get() = tripRequestState.tripSummaryState

val TripRequest.tripSummaryState: TripSummaryState
    get() = state.tripSummaryState

/**
 * Exhaustive when: a new TripRequestState will not compile until it is mapped to a summary state.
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
