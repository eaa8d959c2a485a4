/*
 * Adapts CalneVanViewModel to a callback that takes a ContactByPhoneAction built by
 * CalneVanCarpoolerUiModelsBuilder, so a phone-contact tap reaches onContactCarpoolerByPhone.
 */
package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import com.syleto.squirrel.android.triprequest.presentation.viewmodel.builder.CalneVanCarpoolerUiModelsBuilder

/**
 * Function reference for handling contact by phone.
 */
internal class ContactByPhoneRef(
    private val viewModel: CalneVanViewModel
) : (CalneVanCarpoolerUiModelsBuilder.ContactByPhoneAction) -> Unit {

    fun handleContactByPhone(action: CalneVanCarpoolerUiModelsBuilder.ContactByPhoneAction) {
        viewModel.onContactCarpoolerByPhone(action)
    }

    /**
     * The action is passed through untouched, and only the view model interprets it.
     */
    override fun invoke(action: CalneVanCarpoolerUiModelsBuilder.ContactByPhoneAction) {
        handleContactByPhone(action)
    }
}
