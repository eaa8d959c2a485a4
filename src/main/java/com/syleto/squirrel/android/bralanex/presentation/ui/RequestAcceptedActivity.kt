/*
 * Shows a request-accepted screen by drawing RequestAcceptedUiState from the view model into an
 * inflated layout. While the activity is at least started, each non-null state from
 * viewModel.state redraws all views, and the call-to-action button closes the screen.
 */
package com.syleto.squirrel.android.bralanex.presentation.ui

import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import databinding.RequestAcceptedBinding
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.requestaccepted.RequestAcceptedUiState
import text.resolveText
import bralanex.accepted.RequestAcceptedViewModel

class RequestAcceptedActivity : RequestAcceptedBaseActivity() {

    private val viewModel by viewModels<RequestAcceptedViewModel>()
    /**
     * Lazy, so inflation happens on first use in onCreate, when layoutInflater is available.
     */
    private val binding: RequestAcceptedBinding by lazy { RequestAcceptedBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        lifecycleScope.launch {
            // Collection stops when the activity drops below STARTED and restarts from the latest
            // state on return.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.filterNotNull().collect(::onRequestAcceptedStateChanged)
            }
        }
    }

    private fun onRequestAcceptedStateChanged(state: RequestAcceptedUiState) {
        binding.run {
            imgAccepted.setImageResource(state.imageResId)
            tvAcceptedTitle.text = resolveText(this@RequestAcceptedActivity, state.title)
            tvAcceptedBody.setText(state.descriptionResId)
            // The referral texts below are still assigned when the card is hidden.
            requestAcceptedReferralCard.isVisible = state.showReferralCard
            tvReferralTitle.text = state.referralTitle
            tvReferralBody.text = state.referralDescription
            acceptCtaButton.setText(state.ctaTitleResId)
            // The listener is reassigned on every state; a tap only calls finish().
            acceptCtaButton.setOnClickListener { finish() }
        }
    }
}
