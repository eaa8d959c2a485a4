/*
 * Stateless suspend function object; each call emits the DialogYesClickThird bottom bar event and
 * ignores the scope.
 */
package com.syleto.home.viewmodel

import pn.EventEmitter
import qn.EffectScope
import r5.BottomBarEvent

class DialogYesClickThirdEffect : suspend (EventEmitter, EffectScope) -> Unit {
    override suspend fun invoke(emitter: EventEmitter, scope: EffectScope) {
        emitter.emit(BottomBarEvent.DialogYesClickThird)
    }
}
