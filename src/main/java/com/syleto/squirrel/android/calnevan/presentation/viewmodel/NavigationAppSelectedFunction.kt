/*
 * Adapts the view model to a function type, so invoking it with a navigation-app result forwards
 * that result to onNavigationAppSelected.
 */
package com.syleto.squirrel.android.calnevan.presentation.viewmodel

import com.syleto.squirrel.android.common.core.android.navigation.NavigationAppIntentBuilder

private class NavigationAppSelectedFunction(
    private val viewModel: CalneVanViewModel
) : (NavigationAppIntentBuilder.Result) -> Unit {
    override fun invoke(result: NavigationAppIntentBuilder.Result) {
        viewModel.onNavigationAppSelected(result)
    }
}
