/*
 * Emits BottomBarEvent.SettingsBadgeOff carrying the given count, which is passed through as is.
 */
package com.syleto.home.viewmodel

import bottombar.BottomBarEvent
import events.EventEmitter

private suspend fun EventEmitter.settingsBadgeOff(count: Int) {
    emit(BottomBarEvent.SettingsBadgeOff(count))
}
