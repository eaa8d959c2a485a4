/*
 * Maps any upstream flow to Booleans through TextMessageErrorFlowCollector. Each upstream value
 * becomes true only when it is a TextMessage.Result.Error.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TextMessageErrorFlow(
    private val flow: Flow<*>
) : Flow<Boolean> {
    /**
     * The upstream flow is collected only when this flow is collected.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        return flow.collect(TextMessageErrorFlowCollector(collector))
    }
}
