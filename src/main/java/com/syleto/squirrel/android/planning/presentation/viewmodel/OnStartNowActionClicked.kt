/*
 * Forwards a start-now click, with its id, as a StartNowActionClicked event.
 */
package com.syleto.squirrel.android.planning.presentation.viewmodel

import emitter.EventEmitter
import events.TripInstanceEvent

internal suspend fun EventEmitter.OnStartNowActionClicked(id: String) {
    emit(TripInstanceEvent.StartNowActionClicked(id))
}
