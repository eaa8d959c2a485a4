/*
 * Exposes the wrapped flow as Booleans flagging failures, one per upstream value, by wrapping each
 * downstream collector in a SummaryFailureCollector.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SummaryFailureFlow<out T>(private val flow: Flow<T>) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(SummaryFailureCollector(collector))
    }
}
