package com.syleto.squirrel.android.quickstart.presentation.viewmodel

/**
 * Wraps the view model as a no-argument callback; each invocation forwards to
 * onDropOffAddressAndTimeClickAction.
 */
private class DropOffAddressAndTimeClickHandler(private val viewModel: SummaryViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onDropOffAddressAndTimeClickAction()
    }
}
