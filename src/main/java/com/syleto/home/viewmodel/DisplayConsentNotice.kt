/*
 * Emits the parameterless BottomBarEvent.DisplayConsentNotice through the EventEmitter receiver.
 */
package com.syleto.home.viewmodel

import bottombar.BottomBarEvent
import events.EventEmitter

private suspend fun EventEmitter.displayConsentNotice() {
    emit(BottomBarEvent.DisplayConsentNotice)
}
