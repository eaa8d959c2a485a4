/*
 * Wraps the view model as an (OpenPublicProfileContract.Input) -> Unit function; each call
 * forwards the input to onOpenCarpoolerPublicProfile unchanged and returns nothing.
 */
package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import publicprofile.OpenPublicProfileContract

/**
 * Function adapter binding to [CalneVanViewModel.onOpenCarpoolerPublicProfile] method.
 */
internal class OpenPublicProfileFunction(private val viewModel: CalneVanViewModel) :
    (OpenPublicProfileContract.Input) -> Unit {

    override fun invoke(input: OpenPublicProfileContract.Input) {
        viewModel.onOpenCarpoolerPublicProfile(input)
    }
}
