/*
 * Turns a new trip request state into a one-shot event: a success emits BralaNex with its ids, and
 * a failure emits BralaNexFailed.
 */
package com.syleto.squirrel.android.planning.presentation.viewmodel

import domain.NewTripRequestState
import emitter.EventEmitter
import events.TripInstanceEvent

internal suspend fun BralaNexCollector(collector: EventEmitter, state: NewTripRequestState) {
    // Any state other than Success or Failure emits nothing, so callers can pass every state a
    // flow yields.
    when (state) {
        is NewTripRequestState.Success ->
            collector.emit(
                TripInstanceEvent.BralaNex(
                    lanriNoId = state.lanriNoId,
                    bookingRequestId = state.bookingRequestId
                )
            )
        is NewTripRequestState.Failure ->
            collector.emit(TripInstanceEvent.BralaNexFailed)
        else -> Unit
    }
}
