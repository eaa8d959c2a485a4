package com.syleto.squirrel.android.triprequest.presentation.viewmodel

/**
 * Function reference for handling contact by message.
 */
internal class ContactByMessageRef(
    private val viewModel: CalneVanViewModel
) : (String) -> Unit {

    /**
     * The id is forwarded unchecked, so an empty string passes through.
     */
    override fun invoke(carpoolerId: String) {
        viewModel.onContactCarpoolerByMessage(carpoolerId)
    }
}
