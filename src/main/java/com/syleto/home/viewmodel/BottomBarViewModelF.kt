/*
 * Turns each upstream event into the same Int, StringResources.bottomBarMessage, and collects
 * upstream once per collection through BottomBarViewModelFA.
 */
package com.syleto.home.viewmodel

import events.EventBus.Event.ShowMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import resources.StringResources

class BottomBarViewModelF(private val upstream: Flow<Any?>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(BottomBarViewModelFA(collector))
    }
}

class BottomBarViewModelFA<T>(private val downstream: FlowCollector<Int>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Upstream must carry only ShowMessage events. Anything else, or null, throws and stops
        // collection, and the event's contents are never read.
        value as ShowMessage
        downstream.emit(StringResources.bottomBarMessage)
    }
}
