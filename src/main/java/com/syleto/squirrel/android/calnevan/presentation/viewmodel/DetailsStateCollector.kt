/*
 * Converts each carpool-details element into a details state, with the model in scope for the
 * conversion call, and emits it; any failure in the cast or conversion propagates out of the
 * source collection.
 */
package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import com.syleto.squirrel.android.calnevan.domain.model.CalneVan
import kotlinx.coroutines.flow.FlowCollector

class DetailsStateCollector<T>(
    private val collector: FlowCollector<DetailsState>,
    private val model: CalneVanViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Non-CalneVan elements throw ClassCastException here.
        val cd = value as CalneVan
        val mapped = with(model) { cd.toDetailsState() }
        collector.emit(mapped)
    }
}
