/*
 * Shows the blocked users in a list and opens an unblock sheet for the one the user taps. Two
 * coroutines pass the view model's state and its events to one handler. That handler fills the
 * adapter, shows an error message or calls the maintenance callback. Both coroutines run only
 * while the screen is at least STARTED.
 */
package com.syleto.squirrel.android.blockedusers.presentation.ui

import androidx.core.os.MessageDisplay
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import databinding.ActivityBlockedUsersBinding
import kotlinx.coroutines.flow.filterNotNull
import javax.inject.Inject
import kotlinx.coroutines.launch
import blockedusers3.BlockedUsersListItem.BlockedUser
import blockedusers3.BlockedUsersUiState
import blockedusers3.BlockedUsersUiState.Error
import blockedusers3.BlockedUsersUiState.Loaded
import blockedusers3.BlockedUsersUiState.Loading
import app.network3.MaintenanceCallbacks
import app.blockedusers.viewmodel.BlockedUsersViewModel

class BlockedUsersActivity : ApiConfig() {
    // region injected dependencies

    @Inject
    lateinit var commonNavigator: MaintenanceCallbacks

    @Inject
    lateinit var alerterHandler: MessageDisplay
    // endregion

    // region local properties

    private val viewModel: BlockedUsersViewModel by viewModels()

    private val binding: ActivityBlockedUsersBinding by lazy { ActivityBlockedUsersBinding.inflate(layoutInflater) }

    /**
     * The adapter takes a function reference, so each unblock tap in a row calls
     * onUnblockActionClick with that row's user.
     */
    private val adapter = BlockedUsersAdapter(::onUnblockActionClick)
    // endregion

    // region lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        setupRecyclerView()

        binding.toolbar.setNavigationOnClickListener { finish() }

        // Collection starts only once the activity reaches STARTED, which comes after onCreate, so
        // the adapter is attached before the first submitList.
        lifecycleScope.launch {
            // repeatOnLifecycle cancels the collection when the activity stops and starts it again
            // on STARTED, so no updates are handled while the screen is hidden.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // filterNotNull drops null state values, so the handler only gets real states.
                viewModel.state.filterNotNull().collect(::onStateChanged)
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Events use the same handler as state.
                viewModel.events.collect(::onStateChanged)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the first one after onCreate.
        viewModel.onScreenStopped()
    }
    // endregion

    // region private methods

    private fun setupRecyclerView() {
        binding.blockedUsersList.adapter = adapter
        binding.blockedUsersList.layoutManager = LinearLayoutManager(this)
    }

    private fun onStateChanged(uiState: BlockedUsersUiState) {
        when (uiState) {
            // Loading is matched by equality, while Error and Loaded are matched by type and carry
            // their own data.
            Loading -> commonNavigator.onMaintenanceStart()
            is Error -> alerterHandler.showShortMessage(uiState.messageResId)
            is Loaded -> adapter.submitList(uiState.blockedUsers)
        }
    }

    private fun onUnblockActionClick(blockedUser: BlockedUser) {
        // The class name is used as the fragment tag.
        UnblockBottomSheetFragment.newInstance(blockedUser)
            .show(supportFragmentManager, UnblockBottomSheetFragment::class.java.name)
    }
    // endregion
}
