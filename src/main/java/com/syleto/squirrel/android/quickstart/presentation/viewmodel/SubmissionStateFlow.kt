package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ob.ItemEvent

// Maps each upstream state to whether it is the loading state.
internal class SubmissionStateFlow(
    private val upstream: Flow<ItemEvent.ItemEventState>
) : Flow<Boolean> {
    /**
     * Every collect call starts a fresh collection of upstream and maps each upstream state to a
     * loading flag.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            SubmissionStateCollector(collector)
        )
    }
}
