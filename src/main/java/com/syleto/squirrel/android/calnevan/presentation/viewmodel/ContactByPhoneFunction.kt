/*
 * Exposes the view model's phone-contact handler as a (ContactByPhoneAction) -> Unit function
 * value; each call forwards the action unchanged and returns nothing.
 */
package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import builder.CarpoolDetailsCarpoolerUiModelsBuilder.ContactByPhoneAction

/**
 * Function adapter binding to [CalneVanViewModel.onContactCarpoolerByPhone] method.
 */
internal class ContactByPhoneFunction(private val viewModel: CalneVanViewModel) :
    (ContactByPhoneAction) -> Unit {

    override fun invoke(action: ContactByPhoneAction) {
        viewModel.onContactCarpoolerByPhone(action)
    }
}
