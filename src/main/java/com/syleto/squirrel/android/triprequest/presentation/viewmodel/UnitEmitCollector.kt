package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class UnitEmitCollector(
    private val collector: FlowCollector<Unit>
) :
    FlowCollector<Any?> {
    // Every upstream value is replaced by Unit.
    override suspend fun emit(value: Any?) {
        // Downstream gets exactly as many Units as upstream values, in order.
        collector.emit(Unit)
    }
}
