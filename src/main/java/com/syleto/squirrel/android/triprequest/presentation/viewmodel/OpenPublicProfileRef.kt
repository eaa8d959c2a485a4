/*
 * Adapts CalneVanViewModel to an (OpenPublicProfileContract.Input) -> Unit callback, handing each
 * request to open a carpooler's public profile to onOpenCarpoolerPublicProfile.
 */
package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import com.syleto.squirrel.android.publicprofile.navigation.OpenPublicProfileContract

/**
 * Function reference for opening a carpooler's public profile.
 */
internal class OpenPublicProfileRef(
    private val viewModel: CalneVanViewModel
) : (OpenPublicProfileContract.Input) -> Unit {

    fun handleOpenPublicProfile(input: OpenPublicProfileContract.Input) {
        viewModel.onOpenCarpoolerPublicProfile(input)
    }

    /**
     * The contract input is forwarded unchanged to the view model.
     */
    override fun invoke(input: OpenPublicProfileContract.Input) {
        handleOpenPublicProfile(input)
    }
}
