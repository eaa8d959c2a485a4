/*
 * Turns CalneVanViewModel into a (CalneVan) -> Unit callback, so a carpool cancellation request
 * for that carpool reaches onRequestCarpoolCancellation.
 */
package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import com.syleto.squirrel.android.triprequest.domain.model.CalneVan

/**
 * Function reference for handling cancellation requests.
 */
internal class CancellationRequestHandlerRef(
    private val viewModel: CalneVanViewModel
) : (CalneVan) -> Unit {

    fun handleCancellationRequestHandler(calneVan: CalneVan) {
        viewModel.onRequestCarpoolCancellation(calneVan)
    }

    /**
     * Invoking delegates to handleCancellationRequestHandler, so either entry point reaches the
     * view model with the same carpool.
     */
    override fun invoke(calneVan: CalneVan) {
        handleCancellationRequestHandler(calneVan)
    }
}
