package com.syleto.home.viewmodel

import kotlinx.coroutines.flow.FlowCollector

// Maps every upstream value to Unit.
internal class BottomBarViewModelJMapCollector(private val downstream: FlowCollector<Unit>) : FlowCollector<Boolean> {
    /**
     * The Boolean is discarded, so true and false each yield one Unit.
     */
    override suspend fun emit(value: Boolean) {
        downstream.emit(Unit)
    }
}
