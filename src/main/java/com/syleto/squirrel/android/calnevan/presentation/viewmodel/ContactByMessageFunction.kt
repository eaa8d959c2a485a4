/*
 * Wraps the view model as a (String) -> Unit function; each call passes the identity id to
 * onContactCarpoolerByMessage.
 */
package com.syleto.squirrel.android.calnevan.presentation.viewmodel

/**
 * Function adapter binding to [CalneVanViewModel.onContactCarpoolerByMessage] method.
 */
internal class ContactByMessageFunction(private val viewModel: CalneVanViewModel) : (String) -> Unit {
    override fun invoke(identityId: String) {
        viewModel.onContactCarpoolerByMessage(identityId)
    }
}
