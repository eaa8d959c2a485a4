package com.syleto.squirrel.android.quickstart.presentation.viewmodel.places

import kotlinx.coroutines.flow.FlowCollector
import submission.SubmissionState

// Forwards, for each upstream value, whether it is a SubmissionState.Result.Error.
class SubmissionErrorFlowCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Any?> {
    /**
     * Emits exactly one Boolean per upstream value; null and non-error values become false, never
     * dropped.
     */
    override suspend fun emit(value: Any?) {
        return collector.emit(value is SubmissionState.Result.Error)
    }
}
