/*
 * Each collect runs the source collection again through a fresh DetailsStateCollector, so
 * exceptions from the cast or the conversion reach the caller of that collect.
 */
package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import com.syleto.squirrel.android.calnevan.domain.model.CalneVan
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each emitted carpool details into its details state
 class DetailsStateMapper(
    private val source: Flow<CalneVan>,
    private val model: CalneVanViewModel
) : Flow<DetailsState> {
    override suspend fun collect(collector: FlowCollector<DetailsState>) {
        source.collect(DetailsStateCollector(collector, model))
    }
}
