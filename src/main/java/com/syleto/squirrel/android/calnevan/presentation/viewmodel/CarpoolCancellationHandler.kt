/*
 * Wraps the view model's carpool cancellation request as a (CalneVan) -> Unit function that
 * callers invoke directly.
 */
package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import carpoolmodel.CalneVan

internal class CarpoolCancellationHandler(
    private val viewModel: CalneVanViewModel
) : (CalneVan) -> Unit {

    override fun invoke(calnevan: CalneVan) {
        viewModel.onRequestCarpoolCancellation(calnevan)
    }
}
