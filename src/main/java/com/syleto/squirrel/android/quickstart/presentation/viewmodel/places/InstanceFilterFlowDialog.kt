/*
 * Wraps a flow so that collecting it passes each upstream value through
 * InstanceFilterCollectorDialog, yielding only TextMessage.Kind.Dialog values.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class InstanceFilterFlowDialog(private val flow: Flow<Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(InstanceFilterCollectorDialog(collector))
    }
}
