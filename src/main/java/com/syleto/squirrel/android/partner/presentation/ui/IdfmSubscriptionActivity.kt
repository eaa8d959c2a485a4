/*
 * Hosts one container whose content follows the state stream of IdfmSubscriptionViewModel. Each
 * start asks the view model to refresh, and the collector launched in onCreate passes each
 * resulting state to onStateChange. That method switches between the progress bar and the
 * container, swaps in the linked or unlinked fragment, shows an error message or calls
 * onMaintenanceStart. Every state also stores the result code that the back callback returns when
 * it finishes the activity.
 */
package com.syleto.squirrel.android.partner.presentation.ui

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.withStarted
import databinding.IdfmSubscriptionBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import accountlink.LinkState as IdfmSubscriptionUiState
import app.network3.MaintenanceCallbacks
import common.AlerterHandler
import androidx.core.os.hideGone
import androidx.core.os.showView
import app.partner.idfm.IdfmSubscriptionViewModel

class IdfmSubscriptionActivity : IdfmSubscriptionBaseActivity() {

    private val viewModel by viewModels<IdfmSubscriptionViewModel>()
    private val binding by lazy { IdfmSubscriptionBinding.inflate(layoutInflater) }

    @Inject
    lateinit var alerterHandler: AlerterHandler

    @Inject
    lateinit var commonNavigator: MaintenanceCallbacks

    // Finishes the activity with the result code of the latest state
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        // Stays 0 until the first state arrives, so a back press before any state finishes with
        // result code 0.
        private var resultCode: Int = 0
        fun setResultCode(code: Int) {
            resultCode = code
        }

        override fun handleOnBackPressed() {
            setResult(resultCode)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(backPressedCallback)
        binding.toolbar.setNavigationOnClickListener {
            // onBackPressed is routed through onBackPressedDispatcher, so the toolbar arrow
            // reaches the same callback and returns the same result code as a system back press.
            onBackPressed()
        }

        lifecycleScope.launch {
            // CREATED keeps one collection until the activity is destroyed, so a start does not
            // apply the current state again. withStarted holds a state that arrives while the
            // activity is stopped until it is started again, so fragment transactions only run
            // while the state can still be changed.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.state.collect { withStarted { onStateChange(it) } }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to this screen reloads the link state, and the new
        // state reaches onStateChange through the collector.
        viewModel.refreshSubscriptionState()
    }

    private fun onStateChange(state: IdfmSubscriptionUiState) {
        // Set before the branch, so every state, including Error and InvalidAuthToken, updates the
        // code that back returns.
        backPressedCallback.setResultCode(state.exitResultCode)
        when (state) {
            is IdfmSubscriptionUiState.Loading -> {
                binding.idfmSubscriptionProgressBar.showView()
                binding.idfmSubscriptionFragmentContainer.hideGone()
            }
            is IdfmSubscriptionUiState.AccountNotLinked -> {
                binding.idfmSubscriptionProgressBar.hideGone()
                binding.idfmSubscriptionFragmentContainer.showView()
                showFragment(IdfmSubscriptionUnlinkedAccountFragment())
            }
            is IdfmSubscriptionUiState.AccountLinked -> {
                binding.idfmSubscriptionProgressBar.hideGone()
                binding.idfmSubscriptionFragmentContainer.showView()
                showFragment(IdfmSubscriptionLinkedAccountFragment())
            }
            is IdfmSubscriptionUiState.Error -> {
                binding.idfmSubscriptionProgressBar.hideGone()
                // The container's visibility is left as it was, so any fragment already shown
                // stays on screen under the message.
                alerterHandler.showShortMessage(state.errorMessageResId)
            }
            is IdfmSubscriptionUiState.InvalidAuthToken -> commonNavigator.onMaintenanceStart()
        }
    }

    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.commit {
            // replace removes whatever fragment is in the container, so a repeated linked or
            // unlinked state commits a fresh instance each time.
            replace(binding.idfmSubscriptionFragmentContainer.id, fragment)
        }
    }

    companion object
}
