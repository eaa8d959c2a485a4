/*
 * Hosts the Altetro hub. HubViewModel decides whether linked, unlinked or failed content is shown,
 * and AltetroConnectAccountViewModel controls the connect container and account authorization.
 * onCreate starts both view models, then observes hub states, connect events and connect states.
 * Each handler fills the text and image views and tells InternalNavigator which destination to
 * open. An Auth event launches the authorization intent under request code 1117. onActivityResult
 * then re-initializes the hub and forwards the request code and data to the connect view model, so
 * the hub reloads after any returning activity.
 */
package com.syleto.altetro.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import app.features.core.analytics.ScreenLogger
import app.features.altetro.HubDestination
import app.features.altetro.R
import app.features.altetro.databinding.ActivityAltetroHubBinding
import app.features.altetro.navigation.InternalNavigator
import app.features.altetro.presentation.ConnectContent
import app.features.altetro.presentation.ConnectState
import app.features.altetro.presentation.HubEvent
import app.features.altetro.presentation.HubState
import arch.mvvm.android.observers.observe
import arch.mvvm.android.observers.observeOneShot
import com.syleto.altetro.viewmodel.HubViewModel
import com.syleto.altetro.viewmodel.AltetroConnectAccountViewModel
import com.syleto.photo.PhotoDownloader
import com.syleto.squirrel.common.getDrawableCompat
import com.syleto.squirrel.config.service.manager.ServiceConfigManager
import javax.inject.Inject

/**
 * The Altetro hub. It drives two view models. Only hubViewModel is listed in viewModels, so
 * connectViewModel is started by hand in onCreate.
 */
class AltetroHubActivity : EnterPhoneState() {
    private lateinit var binding: ActivityAltetroHubBinding

    @Inject
    lateinit var internalNavigator: InternalNavigator

    @Inject
    lateinit var photoDownloader: PhotoDownloader

    @Inject
    lateinit var logScreenName: ScreenLogger

    @Inject
    lateinit var serviceConfigManager: ServiceConfigManager

    private val hubViewModel by viewModels<HubViewModel>()
    private val connectViewModel by viewModels<AltetroConnectAccountViewModel>()
    override val viewModels: List<HubViewModel> by lazy { listOf(hubViewModel) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logScreenName.logScreen(this, "altetro_hub")
        hubViewModel.initialize()
        connectViewModel.start()

        binding = ActivityAltetroHubBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupBackButton()

        observeOneShot(hubViewModel) { state ->
            when (state) {
                is HubState.Unlinked -> handleUnlinkedState(state)
                is HubState.Linked -> handleLinkedState(state)
                is HubState.Failed -> handleFailedState(state)
            }
        }

        // Connect events use observe, while states use observeOneShot. A Close event and an Error
        // event both end in the same showError call, with Error going through showAuthFailure.
        observe(connectViewModel) { event ->
            when (val payload = event.payload) {
                is HubEvent.Auth -> startAuthActivity(payload.intent)
                is HubEvent.Close -> showError()
                is HubEvent.Error -> showAuthFailure()
            }
        }

        // Shown and Navigate both make the container visible. Shown calls openConnect and Navigate
        // calls navigateConnect, each with HubDestination.CONNECT.
        observeOneShot(connectViewModel) { state ->
            when (state) {
                is ConnectState.Shown -> showConnectContainerView()
                is ConnectState.Navigate -> showConnectAndNavigate()
                is ConnectState.Hidden -> hideConnectContainerView()
            }
        }
    }

    private fun setupBackButton() {
        // The back arrow goes through onBackPressed, so it behaves the same as the system back
        // button for this activity.
        binding.backButton.setOnClickListener { onBackPressed() }
    }

    private fun hideConnectContainerView() {
        binding.altetroConnectContainer.isVisible = false
    }

    private fun showConnectContainerView() {
        binding.altetroConnectContainer.isVisible = true
        internalNavigator.openConnect(HubDestination.CONNECT)
    }

    private fun handleFailedState(state: HubState.Failed) {
        bindStateToViews(state)
        // All three hub states pass HubDestination.SUCCESS and differ only in which navigator
        // method they call.
        internalNavigator.navigateFailed(HubDestination.SUCCESS)
    }

    private fun handleUnlinkedState(state: HubState.Unlinked) {
        bindStateToViews(state)
        internalNavigator.navigateUnlinked(HubDestination.SUCCESS)
    }

    private fun handleLinkedState(state: HubState.Linked) {
        // Only the Linked state marks the flow as started, and it does so before the views are
        // bound.
        serviceConfigManager.markFlowStarted()
        bindStateToViews(state)
        internalNavigator.navigateLinked(HubDestination.SUCCESS)
    }

    private fun showConnectAndNavigate() {
        binding.altetroConnectContainer.isVisible = true
        internalNavigator.navigateConnect(HubDestination.CONNECT)
    }

    /**
     * An auth failure and a Close event show the same error.
     */
    private fun showAuthFailure() = showError()

    private fun startAuthActivity(authIntent: Intent) {
        // Request code of the account authorization screen
        startActivityForResult(authIntent, 1117)
    }

    /**
     * All three hub states share ConnectContent, so they fill the same title, subtitle,
     * description and image views. If the image fails to load, the Altetro logo is shown.
     */
    private fun bindStateToViews(state: ConnectContent) {
        binding.tvConnectDesc.text = state.subtitle
        binding.title.text = state.title
        binding.description.text = state.description

        photoDownloader.load(
                url = state.imageUrl,
                view = binding.image,
                errorPlaceholder = getDrawableCompat(this, R.drawable.ic_altetro_logo)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs for every returning activity, whatever its request or result code. The hub is
        // re-initialized to reload its state, and the connect view model decides what to do with
        // the request code and data.
        hubViewModel.initialize()
        connectViewModel.onActivityResult(requestCode, data)
    }
}
