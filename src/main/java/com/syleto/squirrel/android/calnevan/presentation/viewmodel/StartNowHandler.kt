/*
 * Exposes the view model's start-now request for a CalneVan as a (CalneVan) -> Unit function.
 */
package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import carpoolmodel.CalneVan

internal class StartNowHandler(
    private val viewModel: CalneVanViewModel
) : (CalneVan) -> Unit {

    override fun invoke(calnevan: CalneVan) {
        viewModel.onStartNow(calnevan)
    }
}
