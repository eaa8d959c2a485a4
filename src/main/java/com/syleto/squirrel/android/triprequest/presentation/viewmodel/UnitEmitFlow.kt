/*
 * Discards every upstream value, including null, and emits Unit in its place, so only the timing
 * and count of emissions remain.
 */
package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnitEmitFlow(
    private val flow: Flow<Any?>
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        return flow.collect(UnitEmitCollector(collector))
    }
}
