/*
 * Shows a carpooling bonus explanation screen. onCreate sets the layout, then, while the activity
 * is started, collects four view model flows and routes each to a handler. State updates fill the
 * texts, make a link substring open a custom tab and give the explanation list to the adapter; the
 * other flows toggle the loader, show short messages, or call onMaintenanceStart on close.
 * commonNavigator and alerterHandler are lateinit, so they must be set before those flows emit.
 */
package com.syleto.squirrel.android.esc.presentation.ui.carpoolingbonusexplanation

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import escbinding.CarpoolingBonusExplanationBinding
import app.resources.generated.StyleAttrIds
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.onboarding.CarpoolingBonusExplanationUiState
import app.network3.MaintenanceCallbacks
import androidx.core.os.MessageDisplay
import androidx.core.os.openCustomTab
import androidx.core.os.setClickableSpansForSubstring
import address.step.CarpoolingBonusExplanationViewModel

class CarpoolingBonusExplanationActivity : CarpoolingBonusExplanationActivityBase() {
    lateinit var commonNavigator: MaintenanceCallbacks
    lateinit var alerterHandler: MessageDisplay
    private val viewModel: CarpoolingBonusExplanationViewModel by viewModels()

    /**
     * Lazy, so inflation first happens in onCreate, once the activity has its layoutInflater.
     */
    private val binding: CarpoolingBonusExplanationBinding by lazy {
        CarpoolingBonusExplanationBinding.inflate(layoutInflater)
    }

    private val adapter = CarpoolingBonusAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        lifecycleScope.launch {
            // Collectors stop when the activity stops and restart on start. Each collect suspends,
            // so each flow needs its own launch.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Null states are skipped, so nothing is rendered until a real state arrives.
                launch { viewModel.explanationState.filterNotNull().collect(::onStateChanged) }
                launch { viewModel.isLoading.collect(::onLoadingStateChange) }
                launch { viewModel.messageIds.collect(::onError) }
                launch { viewModel.closeEvents.collect { commonNavigator.onMaintenanceStart() } }
            }
        }
        binding.toolbar.setOnClickListener { finish() }
        binding.carpoolingBonusExplanationRecyclerView.setupRecyclerView()
    }

    private fun onError(messageId: Int) {
        alerterHandler.showShortMessage(messageId)
    }

    private fun onLoadingStateChange(isLoading: Boolean) {
        binding.carpoolingBonusExplanationLoader.visibility = if (isLoading) View.VISIBLE else View.GONE
    }
    private fun onStateChanged(uiState: CarpoolingBonusExplanationUiState) {
        binding.emptyText.text = uiState.title
        binding.titleText.text = uiState.description
        binding.carpoolingBonusExplanationMoreInfo.text = uiState.moreInfo.text
        // Only the linkText part of the text becomes clickable, so the text must be set first.
        binding.carpoolingBonusExplanationMoreInfo.setClickableSpansForSubstring(
            uiState.moreInfo.linkText,
            isTextUnderlined = true,
            textColorAttrId = StyleAttrIds.linkStyle,
        ) {
            openCustomTab(uiState.moreInfo.linkUrl)
        }
        adapter.submitList(uiState.explanations)
    }

    private fun RecyclerView.setupRecyclerView() {
        layoutManager = LinearLayoutManager(context)
        // The qualified this is needed: inside this RecyclerView extension, plain adapter means
        // the RecyclerView's own property.
        adapter = this@CarpoolingBonusExplanationActivity.adapter
    }
}
