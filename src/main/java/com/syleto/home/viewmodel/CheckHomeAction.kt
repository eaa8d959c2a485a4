/*
 * Wraps a HomeAction in BottomBarEvent.CheckHomeAction and emits it through the EventEmitter.
 */
package com.syleto.home.viewmodel

import bottombar.BottomBarEvent
import domain.HomeAction
import events.EventEmitter

private suspend fun EventEmitter.checkHomeAction(action: HomeAction) {
    emit(BottomBarEvent.CheckHomeAction(model = action))
}
