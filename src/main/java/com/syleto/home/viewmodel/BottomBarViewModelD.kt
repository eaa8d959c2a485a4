/*
 * Narrows a mixed event flow to Update events. Each collection collects upstream once through
 * BottomBarViewModelDA, which keeps each value and its order unchanged.
 */
package com.syleto.home.viewmodel

import events.EventBus.Event.Update
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BottomBarViewModelD(private val upstream: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(BottomBarViewModelDA(collector))
    }
}

class BottomBarViewModelDA<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Null and other types are skipped.
        if (value is Update) downstream.emit(value)
    }
}
