/*
 * Wraps an AvailableIntent in BottomBarEvent.AvailableIntentReceived and emits it on the
 * EventEmitter receiver.
 */
package com.syleto.home.viewmodel

import bottombar.BottomBarEvent
import events.EventEmitter
import intents.AvailableIntent

private suspend fun EventEmitter.onAvailableIntent(action: AvailableIntent) {
    emit(BottomBarEvent.AvailableIntentReceived(action = action))
}
