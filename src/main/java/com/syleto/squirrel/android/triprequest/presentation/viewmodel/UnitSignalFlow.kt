/*
 * Reduces any upstream flow, nullable values included, to Unit signals, one per upstream emission,
 * through a UnitSignalCollector.
 */
package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnitSignalFlow(
    private val flow: Flow<Any?>
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        return flow.collect(UnitSignalCollector(collector))
    }
}
