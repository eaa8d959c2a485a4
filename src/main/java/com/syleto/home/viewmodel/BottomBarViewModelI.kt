/*
 * Unwraps each Update event into the BottomBarContent it carries and collects upstream once per
 * collection through BottomBarViewModelIA.
 */
package com.syleto.home.viewmodel

import bottombar.BottomBarContent
import events.EventBus.Event.Update
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BottomBarViewModelI(private val upstream: Flow<Any?>) : Flow<BottomBarContent> {
    override suspend fun collect(collector: FlowCollector<BottomBarContent>) {
        upstream.collect(BottomBarViewModelIA(collector))
    }
}

class BottomBarViewModelIA<T>(private val downstream: FlowCollector<BottomBarContent>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not Update, or null, fails the cast and throws. The emitted content is
        // the event's own value field.
        downstream.emit((value as Update).value)
    }
}
