/*
 * Pricing-state flow built lazily: every collect call collects the source again through a new
 * CalneVanMapperCollector, so each subscriber runs its own mapping of every element.
 */
package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import com.syleto.squirrel.android.calnevan.domain.model.CalneVan
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each emitted carpool details into its pricing state
 class CalneVanMapper(
    private val source: Flow<CalneVan>,
    private val model: CalneVanViewModel
) : Flow<PricingState> {
    override suspend fun collect(collector: FlowCollector<PricingState>) {
        source.collect(CalneVanMapperCollector(collector, model))
    }
}
