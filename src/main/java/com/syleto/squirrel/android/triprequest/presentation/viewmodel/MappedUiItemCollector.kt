/*
 * Builds a pricing item with its action for each trip summary, passing a new pricing-details
 * access reference bound to the view model.
 */
package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class MappedUiItemCollector(
    private val collector: FlowCollector<ItemWithAction>,
    private val viewModel: CalneVanViewModel
) : FlowCollector<TripSummary> {
    override suspend fun emit(value: TripSummary) {
        val itemWithAction = viewModel.pricingUiStateBuilder.build(
            value,
            PricingDetailsAccessFunction(viewModel)
        )

        collector.emit(itemWithAction)
    }
}
