/*
 * Wraps CalneVanViewModel as a (CalneVan) -> Unit callback, and each call passes the carpool to
 * onRequestCarpoolCancellation.
 */
package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import com.syleto.squirrel.android.triprequest.domain.model.CalneVan

/**
 * Function reference for handling cancellation requests.
 */
internal class CancellationRequestRef(
    private val viewModel: CalneVanViewModel
) : (CalneVan) -> Unit {

    fun handleCancellationRequest(calneVan: CalneVan) {
        viewModel.onRequestCarpoolCancellation(calneVan)
    }

    /**
     * Calling the object or handleCancellationRequest directly gives the same result, since one
     * delegates to the other.
     */
    override fun invoke(calneVan: CalneVan) {
        handleCancellationRequest(calneVan)
    }
}
