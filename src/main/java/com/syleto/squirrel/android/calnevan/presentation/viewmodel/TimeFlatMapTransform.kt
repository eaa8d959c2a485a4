/*
 * Flat-map step for LocalTime values: each call wraps the view model's modelTypeFilter() in a
 * TimeFilteredFlow for that time.
 */
package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import java.time.LocalTime

class TimeFlatMapTransform(private val viewModel: CalneVanViewModel) {
    suspend operator fun invoke(collector: FlowCollector<Any>, time: LocalTime) {
        val flow = TimeFilteredFlow(
            viewModel.modelTypeFilter(),
            time
        )
        // emitAll suspends until the inner flow completes, forwarding every item it emits.
        collector.emitAll(flow)
    }
}
