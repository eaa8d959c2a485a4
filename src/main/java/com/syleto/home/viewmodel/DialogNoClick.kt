/*
 * Emits the argument-free BottomBarEvent.DialogNoClick object through the EventEmitter receiver.
 */
package com.syleto.home.viewmodel

import bottombar.BottomBarEvent
import events.EventEmitter

private suspend fun EventEmitter.dialogNoClick() {
    emit(BottomBarEvent.DialogNoClick)
}
