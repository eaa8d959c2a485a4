package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import com.syleto.squirrel.android.triprequest.domain.model.CalneVan

/**
 * Function reference for showing the carpool actions menu.
 */
internal class ShowCarpoolActionsMenuRef(
    private val viewModel: CalneVanViewModel
) : (CalneVan) -> Unit {

    fun handleShowCarpoolActionsMenu(calneVan: CalneVan) {
        viewModel.onShowCarpoolActionsMenu(calneVan)
    }

    /**
     * Lets this object be passed wherever a (CalneVan) -> Unit callback is expected,
     * forwarding each call to onShowCarpoolActionsMenu.
     */
    override fun invoke(calneVan: CalneVan) {
        handleShowCarpoolActionsMenu(calneVan)
    }
}
