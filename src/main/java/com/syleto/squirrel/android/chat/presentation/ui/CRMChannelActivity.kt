/*
 * Shows a chat channel screen: a list of communication cards under a header with a title, an
 * avatar and an optional company logo. onCreate sets the content view, wires the toolbar and list,
 * and starts four collectors on view model flows. The collectors render card state, toggle the
 * progress bar, show short messages and handle navigation events.
 */
package com.syleto.squirrel.android.chat.presentation.ui

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding4.ProfileBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import model.CRMChannelNavigationUiState
import app.trip.bot.CRMChannelUiState
import app.network3.MaintenanceCallbacks
import androidx.core.os.MessageDisplay
import androidx.core.os.loadImageResource
import androidx.core.os.openCustomTab
import text.StringResolver
import chat.viewmodel.CRMChannelViewModel

class CRMChannelActivity : CrmChannelActivityBase() {

    @Inject lateinit var commonNavigator: MaintenanceCallbacks
    @Inject lateinit var alerterHandler: MessageDisplay

    private val viewModel by viewModels<CRMChannelViewModel>()
    private val adapter = CommunicationCardAdapter()

    /**
     * Lazy, so inflation waits until the activity exists; setContentView is the first access.
     */
    private val binding: ProfileBinding by lazy {
        ProfileBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        lifecycleScope.launch {
            // While the activity is below STARTED, the collectors are cancelled, and they are
            // relaunched on return, so the views are never updated while stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Null states are skipped, so nothing is drawn until the first real state arrives.
                launch { viewModel.cardsState.filterNotNull().collect(::onStateChanged) }
                launch { viewModel.loading.collect(::onLoadingStateChanged) }
                // Each titleRes value is treated as a string resource and shown as a short
                // message.
                launch { viewModel.titleRes.collect(::onError) }
                launch { viewModel.navigationEvents.collect(::onNavigation) }
            }
        }

        binding.toolbar.setNavigationOnClickListener { finish() }
        setupCards(binding.list)
    }

    private fun setupCards(list: RecyclerView) {
        val mLayoutManager = LinearLayoutManager(list.context)
        // Items are anchored to the bottom, so a short list sits low on the screen like a chat.
        mLayoutManager.stackFromEnd = true
        list.layoutManager = mLayoutManager
        list.adapter = adapter
    }

    private fun onStateChanged(state: CRMChannelUiState) {
        binding.titleText.text = StringResolver.resolve(this, state.title)
        binding.avatar.loadImageResource(state.headerImageRes)
        binding.logo.visibility = if (state.isCompanyLogoVisible) View.VISIBLE else View.GONE
        // When no logo resource is given, no image is loaded, so the logo view keeps whatever it
        // showed before.
        state.companyLogoImageRes?.let { binding.logo.loadImageResource(it) }
        adapter.submitList(state.cards)
    }

    private fun onNavigation(state: CRMChannelNavigationUiState) {
        // CloseEvent calls onMaintenanceStart instead of finishing, and OpenLinkEvent opens its
        // url in a custom tab.
        when (state) {
            is CRMChannelNavigationUiState.CloseEvent -> commonNavigator.onMaintenanceStart()
            is CRMChannelNavigationUiState.OpenLinkEvent -> openCustomTab(url = state.url)
        }
    }

    private fun onLoadingStateChanged(isLoading: Boolean) {
        binding.progress.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    private fun onError(@StringRes messageResId: Int) {
        alerterHandler.showShortMessage(messageResId)
    }
}
