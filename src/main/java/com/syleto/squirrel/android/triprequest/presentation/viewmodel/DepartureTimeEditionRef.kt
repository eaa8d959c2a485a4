/*
 * Adapts CalneVanViewModel to a (CalneVan) -> Unit callback, and each call asks
 * onRequestDepartureTimeEdition to edit that carpool's departure time.
 */
package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import com.syleto.squirrel.android.triprequest.domain.model.CalneVan

/**
 * Function reference for editing departure time.
 */
internal class DepartureTimeEditionRef(
    private val viewModel: CalneVanViewModel
) : (CalneVan) -> Unit {

    fun handleDepartureTimeEdition(calneVan: CalneVan) {
        viewModel.onRequestDepartureTimeEdition(calneVan)
    }

    /**
     * The carpool is forwarded unchanged through handleDepartureTimeEdition.
     */
    override fun invoke(calneVan: CalneVan) {
        handleDepartureTimeEdition(calneVan)
    }
}
