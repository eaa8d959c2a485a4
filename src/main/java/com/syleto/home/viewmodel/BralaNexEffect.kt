/*
 * Bundles a trip request and a string into a suspend function object that emits one
 * BralaNexDisplayed event per call.
 */
package com.syleto.home.viewmodel

import com.syleto.squirrel.common.model.TripRequest
import pn.EventEmitter
import qn.EffectScope
import r5.BottomBarEvent

class BralaNexEffect(
    private val request: TripRequest,
    private val value: String
) : suspend (EventEmitter, EffectScope) -> Unit {

    override suspend fun invoke(emitter: EventEmitter, scope: EffectScope) {
        // The scope argument is not used here.
        emitter.emit(BottomBarEvent.BralaNexDisplayed(request.uuid, value))
    }
}
