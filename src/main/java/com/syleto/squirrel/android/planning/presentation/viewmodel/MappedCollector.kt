/*
 * Unwraps each Holder with get() and forwards the result, which may be null, downstream.
 */
package com.syleto.squirrel.android.planning.presentation.viewmodel

import holder.Holder
import kotlinx.coroutines.flow.FlowCollector

class MappedCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Holder<*>> {
    override suspend fun emit(value: Holder<*>) {
        collector.emit(value.get())
    }
}
