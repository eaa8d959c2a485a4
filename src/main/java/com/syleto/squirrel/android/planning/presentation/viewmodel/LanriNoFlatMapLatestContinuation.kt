/*
 * Maps a LanriNoQuery to the view model's observeTripInstances flow and forwards every value of
 * that flow.
 */
package com.syleto.squirrel.android.planning.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import lanrino.LanriNoQuery

@Suppress("NOTHING_TO_INLINE")
private class LanriNoFlatMapLatestContinuation(
    private val model: ListLanriNoViewModel
) {
    suspend inline operator fun invoke(
        collector: FlowCollector<Any?>,
        value: LanriNoQuery
    ) = collector.emitAll(model.observeTripInstances(value))
}
