/*
 * Casts each upstream element to carpool details and asks the model's pricing mapper for a pricing
 * state, passing the model's pricing-details handler as a callback, then emits the result.
 */
package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import com.syleto.squirrel.android.calnevan.domain.model.CalneVan
import kotlinx.coroutines.flow.FlowCollector

class CalneVanMapperCollector<T>(
    private val collector: FlowCollector<PricingState>,
    private val model: CalneVanViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val cd = value as CalneVan
        val mapped = with(model) {
            pricingStateMapper.requestPricingDetails(cd, ::onRequestPricingDetails)
        }
        collector.emit(mapped)
    }
}
