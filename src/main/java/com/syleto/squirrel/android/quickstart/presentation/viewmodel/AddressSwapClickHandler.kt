/*
 * Wraps the view model as a no-argument callback; each invocation forwards to
 * onAddressSwapClickAction.
 */
package com.syleto.squirrel.android.quickstart.presentation.viewmodel

private class AddressSwapClickHandler(private val viewModel: SummaryViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onAddressSwapClickAction()
    }
}
