/*
 * Adapts CalneVanViewModel to a (CalneVan) -> Unit callback, routing each cancellation request for
 * a given carpool to onRequestCarpoolCancellation.
 */
package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import com.syleto.squirrel.android.triprequest.domain.model.CalneVan

/**
 * Function reference for handling cancellation requests.
 */
internal class CancellationRequestCallbackRef(
    private val viewModel: CalneVanViewModel
) : (CalneVan) -> Unit {

    fun handleCancellationRequestCallback(calneVan: CalneVan) {
        viewModel.onRequestCarpoolCancellation(calneVan)
    }

    /**
     * Invoking the object and calling handleCancellationRequestCallback directly have the same
     * effect on the view model.
     */
    override fun invoke(calneVan: CalneVan) {
        handleCancellationRequestCallback(calneVan)
    }
}
