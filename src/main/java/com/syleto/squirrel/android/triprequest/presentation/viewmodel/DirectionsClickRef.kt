/*
 * Adapts CalneVanViewModel to a callback on a nullable NavigationAppIntentBuilder.Input,
 * forwarding each directions click to onDirectionsClick.
 */
package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import com.syleto.squirrel.android.common.core.android.navigation.NavigationAppIntentBuilder

/**
 * Function reference for handling directions click.
 */
internal class DirectionsClickRef(
    private val viewModel: CalneVanViewModel
) : (NavigationAppIntentBuilder.Input?) -> Unit {

    fun handleDirectionsClick(input: NavigationAppIntentBuilder.Input?) {
        viewModel.onDirectionsClick(input)
    }

    /**
     * A null input is forwarded unchanged, so onDirectionsClick must handle it.
     */
    override fun invoke(input: NavigationAppIntentBuilder.Input?) {
        handleDirectionsClick(input)
    }
}
