/*
 * Shows a screen that invites the user to link a partner account, driven by two view models. The
 * subscription view model, shared with the activity, supplies the screen content. The fragment's
 * own linking view model reports linking progress. Tapping the call-to-action asks the linking
 * view model to start; when it emits an authorization intent, the fragment launches it and passes
 * the returned data back. A successful link asks the subscription view model to refresh, and any
 * subscription state other than AccountNotLinked hides the loader. Both flows are collected only
 * while the view is started, and the binding exists only between onCreateView and onDestroyView.
 */
package com.syleto.squirrel.android.partner.presentation.ui

import androidx.core.os.MessageDisplay
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import coil.load
import accountlink.IdfmSubscriptionAccountLinkingUiState
import accountlink.LinkState as IdfmSubscriptionUiState
import databinding.IdfmSubscriptionUnlinkedAccountBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.network3.MaintenanceCallbacks
import viewmodel.IdfmSubscriptionAccountLinkingViewModel as IdfmAccountLinkViewModel
import app.partner.idfm.IdfmSubscriptionViewModel

class IdfmSubscriptionUnlinkedAccountFragment : PartnerSecondaryBaseFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, and cleared afterwards so the fragment
     * keeps no reference to destroyed views.
     */
    private var binding: IdfmSubscriptionUnlinkedAccountBinding? = null

    /**
     * Scoped to the host activity, so the state read here and the refresh and skip calls all go to
     * the activity's single instance.
     */
    private val subscriptionViewModel: IdfmSubscriptionViewModel by activityViewModels()
    private val linkingViewModel: IdfmAccountLinkViewModel by viewModels()

    @Inject
    lateinit var alerterHandler: MessageDisplay

    @Inject
    lateinit var commonNavigator: MaintenanceCallbacks

    /**
     * Throws if read outside the view lifecycle; the collectors only call it while the view is at
     * least started.
     */
    private val requireBinding: IdfmSubscriptionUnlinkedAccountBinding
        get() = binding!!

    private fun onAccountLinkingStateChange(state: IdfmSubscriptionAccountLinkingUiState) {
        with(requireBinding) {
            when (state) {
                is IdfmSubscriptionAccountLinkingUiState.AuthorizationSuccess -> activityResultLauncher.launch(state.intent)

                is IdfmSubscriptionAccountLinkingUiState.Loading -> {
                    loader.show()
                }

                is IdfmSubscriptionAccountLinkingUiState.Success -> subscriptionViewModel.refreshSubscriptionState()

                is IdfmSubscriptionAccountLinkingUiState.Cancelled -> loader.hide()

                is IdfmSubscriptionAccountLinkingUiState.Error -> {
                    loader.hide()
                    alerterHandler.showShortMessage(state.messageRes)
                }

                is IdfmSubscriptionAccountLinkingUiState.InvalidToken -> commonNavigator.onMaintenanceStart()
            }
        }
    }

    private fun onIdfmSubscriptionStateChange(state: IdfmSubscriptionUiState) {
        with(requireBinding) {
            // Any other state means this prompt no longer applies, so only the loader is hidden
            // and the content is left untouched.
            if (state !is IdfmSubscriptionUiState.AccountNotLinked) {
                loader.hide()
                return
            }

            idfmSubscriptionUnlinkedAccountPartnerLogo.load(state.partnerLogoUri)
            title.setText(state.title)
            body.setText(state.body)
            ctaButton.setText(state.ctaLabel)
            ctaButton.setOnClickListener {
                linkingViewModel.onAccountLinkAction()
            }
            cancelButton.setOnClickListener {
                // activity is null once the fragment is detached, and the click then does nothing.
                activity?.let { navigateBack(it) }
            }
        }
    }

    private fun navigateBack(activity: ComponentActivity) {
        subscriptionViewModel.onSkipButtonClick()
        activity.onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Registered as a field initializer so it exists before the fragment starts, as
     * registerForActivityResult requires. result.data can be null, for example when the user backs
     * out.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            linkingViewModel.onAuthorizationResponseAvailable(result.data)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = IdfmSubscriptionUnlinkedAccountBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and resumes on return, so neither
            // handler runs against a destroyed binding.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { subscriptionViewModel.state.collect(::onIdfmSubscriptionStateChange) }
                launch { linkingViewModel.events.collect(::onAccountLinkingStateChange) }
            }
        }
    }
}
