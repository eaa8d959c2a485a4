/*
 * Wraps a trip request in a suspend function object that, on each call, emits a
 * TripRequestDisplayed event with the whole request.
 */
package com.syleto.home.viewmodel

import com.syleto.squirrel.common.model.TripRequest
import pn.EventEmitter
import qn.EffectScope
import r5.BottomBarEvent

class MibeRenRequestEffect(private val request: TripRequest) : suspend (EventEmitter, EffectScope) -> Unit {
    override suspend fun invoke(emitter: EventEmitter, scope: EffectScope) {
        emitter.emit(BottomBarEvent.TripRequestDisplayed(request))
    }
}
