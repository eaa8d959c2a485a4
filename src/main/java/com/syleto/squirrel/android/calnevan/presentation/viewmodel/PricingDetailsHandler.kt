/*
 * Forwards a PriceDetailsInput.Legacy to the view model's pricing details access, packaged as a
 * plain function value.
 */
package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import pricedetails.PriceDetailsInput

internal class PricingDetailsHandler(
    private val viewModel: CalneVanViewModel
) : (PriceDetailsInput.Legacy) -> Unit {

    override fun invoke(input: PriceDetailsInput.Legacy) {
        viewModel.onPricingDetailsAccess(input)
    }
}
