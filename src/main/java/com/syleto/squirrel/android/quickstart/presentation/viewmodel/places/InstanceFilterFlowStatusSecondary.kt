/*
 * Wraps a flow so that collecting it passes each upstream value through
 * InstanceFilterCollectorStatusSecondary, so only Status values reach the given collector.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InstanceFilterFlowStatusSecondary(private val flow: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(InstanceFilterCollectorStatusSecondary(collector))
    }
}
