package com.syleto.squirrel.android.quickstart.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import screen.ScreenResult

/**
 * Forwards a result only when it is loaded and its data is valid.
 */
class ResultFilterCollector(
    private val collector: FlowCollector<ScreenResult.ScreenResultState>
) : FlowCollector<ScreenResult.ScreenResultState> {

    public override suspend fun emit(value: ScreenResult.ScreenResultState) {
        // The is-check smart-casts value so data can be read, and && skips the validity read for
        // other states.
        if (value is ScreenResult.ScreenResultState.ScreenResultLoaded && value.data.isValid) {
            collector.emit(value)
        }
    }

}
