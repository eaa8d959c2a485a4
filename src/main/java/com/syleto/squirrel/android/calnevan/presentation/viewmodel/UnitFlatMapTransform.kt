/*
 * Flat-map step for Unit triggers: each call ignores the Unit and re-emits everything from the
 * view model's modelTypeFilter().
 */
package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class UnitFlatMapTransform(private val viewModel: CalneVanViewModel) {
    suspend operator fun invoke(collector: FlowCollector<Any>, unit: Unit) {
        val flow = viewModel.modelTypeFilter()
        collector.emitAll(flow)
    }
}
