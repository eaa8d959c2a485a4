/*
 * Adapts CalneVanViewModel to a (NavigationAppIntentBuilder.Result) -> Unit callback, forwarding
 * each navigation-app selection result to onNavigationAppSelected.
 */
package com.syleto.squirrel.android.triprequest.presentation.viewmodel

import com.syleto.squirrel.android.common.core.android.navigation.NavigationAppIntentBuilder

/**
 * Function reference for handling navigation app selected.
 */
internal class NavigationAppSelectedRef(
    private val viewModel: CalneVanViewModel
) : (NavigationAppIntentBuilder.Result) -> Unit {

    fun handleNavigationAppSelected(result: NavigationAppIntentBuilder.Result) {
        viewModel.onNavigationAppSelected(result)
    }

    /**
     * The object holds no state, so it can be called any number of times with different results.
     */
    override fun invoke(result: NavigationAppIntentBuilder.Result) {
        handleNavigationAppSelected(result)
    }
}
