package com.syleto.squirrel.common.ui

import app.lifecycle.MvpPresenter

/**
 * Fills RequestExplanationMessageActivity's views from its view model; the button closes the
 * screen.
 */
class RequestExplanationMessagePresenter : MvpPresenter<RequestExplanationMessageActivity>() {

    fun bind(viewModel: RequestExplanationViewModel) {
        val activity = view ?: return
        val binding = activity.binding
        binding.title.text = viewModel.title
        binding.description.text = viewModel.description
        binding.button.text = viewModel.buttonText
        binding.button.setOnClickListener { activity.finish() }
    }
}
