/*
 * Wraps a flow so that collecting it passes each upstream value through
 * InstanceFilterCollectorAccepted, yielding only Outcome.Settled.Accepted values.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InstanceFilterFlowAccepted(private val flow: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(InstanceFilterCollectorAccepted(collector))
    }
}
