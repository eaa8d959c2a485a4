/*
 * Reduces each Refresh event to a bare Unit signal, which is the argument type
 * BottomBarViewModelE.invoke takes. Collection runs upstream once through BottomBarViewModelHA.
 */
package com.syleto.home.viewmodel

import events.EventBus.Event.Refresh
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BottomBarViewModelH(private val upstream: Flow<Any?>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(BottomBarViewModelHA(collector))
    }
}

class BottomBarViewModelHA<T>(private val downstream: FlowCollector<Unit>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not Refresh, or null, throws here.
        value as Refresh
        downstream.emit(Unit)
    }
}
