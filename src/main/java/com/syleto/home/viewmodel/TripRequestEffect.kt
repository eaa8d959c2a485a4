package com.syleto.home.viewmodel

import com.syleto.squirrel.common.model.TripRequest
import pn.EventEmitter
import qn.EffectScope
import r5.BottomBarEvent

class TripRequestEffect(private val request: TripRequest) : suspend (EventEmitter, EffectScope) -> Unit {

    override suspend fun invoke(emitter: EventEmitter, scope: EffectScope) {
        // Passes the whole request, unlike BralaNexEffect, which sends only its uuid.
        emitter.emit(BottomBarEvent.TripRequestDisplayed(request))
    }
}
