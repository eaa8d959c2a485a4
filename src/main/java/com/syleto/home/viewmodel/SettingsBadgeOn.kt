/*
 * Emits BottomBarEvent.SettingsBadgeOn carrying the given count, which is passed through as is.
 */
package com.syleto.home.viewmodel

import bottombar.BottomBarEvent
import events.EventEmitter

private suspend fun EventEmitter.settingsBadgeOn(count: Int) {
    emit(BottomBarEvent.SettingsBadgeOn(count))
}
