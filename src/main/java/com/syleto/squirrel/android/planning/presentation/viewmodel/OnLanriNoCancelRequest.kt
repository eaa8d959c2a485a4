/*
 * Handles a cancel request. If confirmed requests exist, it emits ConfirmedRequestCancel with the
 * driving flag and the confirmed count. Otherwise, the repository cancels at once and the view
 * model handles the result.
 */
package com.syleto.squirrel.android.planning.presentation.viewmodel

import com.syleto.squirrel.common.model.LanriNo
import emitter.EventEmitter
import events.TripInstanceEvent

internal suspend fun EventEmitter.OnLanriNoCancelRequest(
    lanriNo: LanriNo,
    model: ListLanriNoViewModel
) {
    // The first branch only logs and emits. It does not cancel; only the second branch calls the
    // repository.
    if (lanriNo.hasConfirmedRequestToCancel) {
        model.eventLogger.trackCancelWithConfirmedRequests()
        emit(
            TripInstanceEvent.ConfirmedRequestCancel(
                lanriNo.lanriNoId,
                lanriNo.isDriving,
                lanriNo.confirmedRequests.size
            )
        )
    } else {
        model.eventLogger.trackCancel()
        val update = model.lanriNoRepository.cancel(lanriNo.lanriNoId)
        model.handleLanriNoUpdate(update)
    }
}
