/*
 * Narrows a mixed event flow to Refresh events. Each collection collects upstream once through
 * BottomBarViewModelCA, which keeps each value and its order unchanged.
 */
package com.syleto.home.viewmodel

import events.EventBus.Event.Refresh
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BottomBarViewModelC(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(BottomBarViewModelCA(collector))
    }
}

class BottomBarViewModelCA<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Null and other types are skipped.
        if (value is Refresh) downstream.emit(value)
    }
}
