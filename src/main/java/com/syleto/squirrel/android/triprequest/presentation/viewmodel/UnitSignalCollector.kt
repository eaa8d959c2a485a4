package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class UnitSignalCollector(
    private val collector: FlowCollector<Unit>
) :
    FlowCollector<Any?> {
    // Every upstream value is replaced by Unit.
    override suspend fun emit(value: Any?) {
        // Values are never filtered, so no Unit is skipped or merged.
        collector.emit(Unit)
    }
}
