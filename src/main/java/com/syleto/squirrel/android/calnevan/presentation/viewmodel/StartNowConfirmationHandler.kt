/*
 * Turns the view model's start-now confirmation into an argument-free () -> Unit callback.
 */
package com.syleto.squirrel.android.calnevan.presentation.viewmodel

internal class StartNowConfirmationHandler(
    private val viewModel: CalneVanViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.onStartNowConfirmed()
    }
}
