/*
 * Adapts CalneVanViewModel to a callback on a nullable NavigationAppIntentBuilder.Input, and each
 * call reaches the view model's onDirectionsClick.
 */
package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import com.syleto.squirrel.android.common.core.android.navigation.NavigationAppIntentBuilder

/**
 * Function reference for handling directions input.
 */
internal class DirectionsInputRef(
    private val viewModel: CalneVanViewModel
) : (NavigationAppIntentBuilder.Input?) -> Unit {

    fun handleDirectionsInput(input: NavigationAppIntentBuilder.Input?) {
        viewModel.onDirectionsClick(input)
    }

    /**
     * A null input is forwarded unchanged, so onDirectionsClick decides what a missing input
     * means.
     */
    override fun invoke(input: NavigationAppIntentBuilder.Input?) {
        handleDirectionsInput(input)
    }
}
