/*
 * Wraps the view model as an (Input?) -> Unit function; a null input is forwarded to
 * onDirectionsClick as is.
 */
package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import navigation.NavigationAppIntentBuilder.Input

/**
 * Function adapter binding to [CalneVanViewModel.onDirectionsClick] method.
 */
internal class DirectionsClickFunction2(private val viewModel: CalneVanViewModel) :
    (Input?) -> Unit {

    override fun invoke(input: Input?) {
        viewModel.onDirectionsClick(input)
    }
}
