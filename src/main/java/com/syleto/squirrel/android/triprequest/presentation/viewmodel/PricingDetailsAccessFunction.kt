/*
 * Adapts the view model into a plain function value, so calling it with a PriceDetailsInput
 * forwards the input to onPricingDetailsAccess.
 */
package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import com.syleto.squirrel.android.pricedetails.navigation.PriceDetailsInput

internal class PricingDetailsAccessFunction(
  private val viewModel: CalneVanViewModel
) : (PriceDetailsInput) -> Unit {
  override fun invoke(p1: PriceDetailsInput) {
    viewModel.onPricingDetailsAccess(p1)
  }
}
