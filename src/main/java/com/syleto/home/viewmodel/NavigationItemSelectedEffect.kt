/*
 * Emits a NavigationItemSelected event carrying only the menu item's id, which is read when
 * invoked rather than at construction.
 */
package com.syleto.home.viewmodel

import android.view.MenuItem
import pn.EventEmitter
import qn.EffectScope
import r5.BottomBarEvent

class NavigationItemSelectedEffect(private val item: MenuItem) : suspend (EventEmitter, EffectScope) -> Unit {
    override suspend fun invoke(emitter: EventEmitter, scope: EffectScope) {
        emitter.emit(BottomBarEvent.NavigationItemSelected(item.itemId))
    }
}
