/*
 * Narrows a mixed event flow to ShowMessage events. Each collection collects upstream once through
 * BottomBarViewModelBA, which keeps each value and its order unchanged.
 */
package com.syleto.home.viewmodel

import events.EventBus.Event.ShowMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BottomBarViewModelB(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(BottomBarViewModelBA(collector))
    }
}

class BottomBarViewModelBA<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Null and other types are skipped.
        if (value is ShowMessage) downstream.emit(value)
    }
}
