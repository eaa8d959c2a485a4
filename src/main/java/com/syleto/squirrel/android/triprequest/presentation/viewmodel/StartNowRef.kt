/*
 * Wraps CalneVanViewModel as a (CalneVan) -> Unit callback, and each call hands the carpool to
 * onStartNow.
 */
package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import com.syleto.squirrel.android.triprequest.domain.model.CalneVan

/**
 * Function reference for starting a carpool instance immediately.
 */
internal class StartNowRef(
    private val viewModel: CalneVanViewModel
) : (CalneVan) -> Unit {

    fun handleStartNow(calneVan: CalneVan) {
        viewModel.onStartNow(calneVan)
    }

    /**
     * Invoking delegates to handleStartNow, so both entry points reach the view model identically.
     */
    override fun invoke(calneVan: CalneVan) {
        handleStartNow(calneVan)
    }
}
