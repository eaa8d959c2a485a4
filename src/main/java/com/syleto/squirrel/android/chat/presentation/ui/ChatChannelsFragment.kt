/*
 * Shows the user's chat channels. While the view is at least started, it collects view-model state
 * and navigation events. Each state is mapped onto the progress indicator, the content group and
 * the list adapter, and each navigation event opens a channel through one of two activity-result
 * launchers. Only the carpooler launcher acts on its result: when the user was blocked, the view
 * model reloads the channels.
 */
package com.syleto.squirrel.android.chat.presentation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding4.ListEmptyBinding
import chat.navigation.ChatChannelCarpoolerNavigationContract
import chat.navigation.ChatChannelCrmNavigationContract
import chatmodel.ChatChannelsNavigationUiState
import chatmodel.ChatChannelsUiState
import chat.tracking.MessagingAnalytics
import chat.viewmodel.ChatChannelsViewModel
import app.network3.MaintenanceCallbacks
import androidx.core.os.MessageDisplay
import androidx.core.os.observeScreenView
import javax.inject.Inject
import kotlinx.coroutines.launch

class ChatChannelsFragment : ChatFragmentBase() {
    @Inject
    lateinit var tracker: MessagingAnalytics

    @Inject
    lateinit var alerterHandler: MessageDisplay

    @Inject
    lateinit var commonNavigator: MaintenanceCallbacks

    private val viewModel by viewModels<ChatChannelsViewModel>()

    /**
     * Created once per fragment instance rather than per view, so the same adapter is reattached
     * to the new list whenever the view is recreated.
     */
    private val adapter = ChannelListAdapter()

    // This launcher is used to handle the result of the channel's view
    private val channelsLauncher =
        registerForActivityResult(ChatChannelCarpoolerNavigationContract()) { result ->
            if (result.isUserBlocked) viewModel.reloadChannels()
        }

    // The CRM channel returns no result to handle
    private val navigationLauncher = registerForActivityResult(ChatChannelCrmNavigationContract()) {}

    private var _binding: ListEmptyBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = ListEmptyBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding lives from onCreateView until onDestroyView; reading it outside that span makes
        // the getter throw.
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // repeatOnLifecycle cancels both collectors when the view drops below STARTED and restarts
        // them when it returns, so the UI re-renders the current state after coming back to the
        // foreground.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each collect suspends for as long as its flow is collected, so the two
                // collectors need separate child coroutines; collected in sequence, events would
                // never be reached.
                launch {
                    viewModel.state.collect(::onChatChannelsStateChange)
                }
                launch {
                    viewModel.events.collect(::onNavigation)
                }
            }
        }
        setupRecyclerView(binding.list)
        observeScreenView(tracker::trackPageView)
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
    }

    private fun onChatChannelsStateChange(state: ChatChannelsUiState) {
        when (state) {
            is ChatChannelsUiState.Maintenance -> commonNavigator.onMaintenanceStart()
            is ChatChannelsUiState.Loading -> {
                binding.progress.isVisible = true
            }

            is ChatChannelsUiState.Loaded -> {
                binding.contentGroup.isGone = true
                binding.progress.isGone = true
                adapter.submitList(state.channels)
            }

            is ChatChannelsUiState.Empty -> {
                binding.progress.isGone = true
                binding.contentGroup.isVisible = true
            }

            is ChatChannelsUiState.Error -> {
                binding.progress.isGone = true
                alerterHandler.showError(state.message)
            }
        }
    }

    /**
     * Both launchers are registered as fields during construction, which registerForActivityResult
     * requires to happen before the fragment is created, so they are ready by the time events
     * arrive.
     */
    private fun onNavigation(event: ChatChannelsNavigationUiState) {
        when (event) {
            is ChatChannelsNavigationUiState.NavigateToCarpooler -> channelsLauncher.launch(event.input)
            is ChatChannelsNavigationUiState.NavigateToCrm -> navigationLauncher.launch(event.input)
        }
    }
}
