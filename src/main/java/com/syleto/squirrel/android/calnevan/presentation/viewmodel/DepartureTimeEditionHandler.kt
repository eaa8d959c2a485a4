/*
 * Exposes the view model's departure time edition request as a (CalneVan) -> Unit function,
 * forwarding each argument unchanged.
 */
package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import carpoolmodel.CalneVan

internal class DepartureTimeEditionHandler(
    private val viewModel: CalneVanViewModel
) : (CalneVan) -> Unit {

    override fun invoke(calnevan: CalneVan) {
        viewModel.onRequestDepartureTimeEdition(calnevan)
    }
}
