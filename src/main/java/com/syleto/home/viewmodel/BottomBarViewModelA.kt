/*
 * Collecting this flow collects upstream once, passing each value through BottomBarViewModelAA,
 * which decides what reaches the caller's collector.
 */
package com.syleto.home.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the values that are true.
class BottomBarViewModelA(private val upstream: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BottomBarViewModelAA(collector))
    }
}

class BottomBarViewModelAA<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A null upstream value fails this cast and throws.
        if (value as Boolean) downstream.emit(value)
    }
}
