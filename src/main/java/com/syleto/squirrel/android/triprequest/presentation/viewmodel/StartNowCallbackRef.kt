/*
 * Adapts CalneVanViewModel to a (CalneVan) -> Unit callback, so a start-now action for a given
 * carpool reaches onStartNow.
 */
package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import com.syleto.squirrel.android.triprequest.domain.model.CalneVan

/**
 * Function reference for starting a carpool now.
 */
internal class StartNowCallbackRef(
    private val viewModel: CalneVanViewModel
) : (CalneVan) -> Unit {

    fun handleStartNowCallback(calneVan: CalneVan) {
        viewModel.onStartNow(calneVan)
    }

    /**
     * Invoking the object and calling handleStartNowCallback directly have the same effect.
     */
    override fun invoke(calneVan: CalneVan) {
        handleStartNowCallback(calneVan)
    }
}
