package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * [FlowCollector] decorator mapping each collected value to [Unit].
 */
internal class StartNowResultCollector<T>(private val downstream: FlowCollector<Unit>) : FlowCollector<T> {

    /**
     * Suspends until downstream accepts the Unit, so upstream waits for each delivery.
     */
    override suspend fun emit(value: T) {
        downstream.emit(Unit)
    }
}
