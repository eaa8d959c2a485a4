package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * [FlowCollector] decorator mapping each collected typed value to [Unit].
 */
internal class MappedUnitCollector<T>(private val downstream: FlowCollector<Unit>) : FlowCollector<T> {

    /**
     * The value is discarded; only the fact of an emission reaches downstream.
     */
    override suspend fun emit(value: T) {
        downstream.emit(Unit)
    }
}
