/*
 * Stateless suspend function object; each call emits the DialogYesClickFirst bottom bar event and
 * ignores the scope.
 */
package com.syleto.home.viewmodel

import pn.EventEmitter
import qn.EffectScope
import r5.BottomBarEvent

class DialogYesClickFirstEffect : suspend (EventEmitter, EffectScope) -> Unit {
    override suspend fun invoke(emitter: EventEmitter, scope: EffectScope) {
        emitter.emit(BottomBarEvent.DialogYesClickFirst)
    }
}
