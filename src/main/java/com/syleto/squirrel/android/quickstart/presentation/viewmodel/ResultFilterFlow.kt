package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import screen.ScreenResult

/**
 * Passes on only the loaded results of the source whose data is valid.
 */
class ResultFilterFlow(
    private val source: Flow<ScreenResult.ScreenResultState>
) : Flow<ScreenResult.ScreenResultState> {

    /**
     * A new filter wraps each collector, so separate collections share no state, and errors from
     * source reach the caller unchanged.
     */
    public override suspend fun collect(collector: FlowCollector<ScreenResult.ScreenResultState>) {
        val filter = ResultFilterCollector(collector)
        source.collect(filter)
    }

}
