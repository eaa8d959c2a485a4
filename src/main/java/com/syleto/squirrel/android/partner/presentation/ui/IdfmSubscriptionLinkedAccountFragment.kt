/*
 * Shows a linked partner account and lets the user unlink it. The activity-scoped subscription
 * view model's state flows into onStateChange, which fills the bound views and wires the click
 * handlers. Unlinking goes through a confirmation dialog to the fragment-scoped unlinking view
 * model, and its events return through onAccountUnlinkingStateChange. A successful unlink asks the
 * subscription view model to refresh, so the screen is redrawn from the shared state rather than
 * changed directly. The binding is usable only between onCreateView and onDestroyView.
 */
package com.syleto.squirrel.android.partner.presentation.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import brick.R as brickR
import coil.load
import com.syleto.squirrel.android.common.design.IncentivizationBannerView
import accountlink.AccountUnlinkingUiState as IdfmSubscriptionAccountUnlinkingUiState
import accountlink.LinkState as IdfmSubscriptionUiState
import databinding.IdfmSubscriptionLinkedAccountBinding
import dialogs.DialogBuilder
import androidx.core.os.MessageDisplay
import androidx.core.os.openCustomTab
import kotlinx.coroutines.launch
import app.network3.MaintenanceCallbacks
import resources.IdfmResIds
import viewmodel.IdfmSubscriptionAccountUnlinkingViewModel as IdfmAccountUnlinkViewModel
import app.partner.idfm.IdfmSubscriptionViewModel

class IdfmSubscriptionLinkedAccountFragment : PartnerPrimaryBaseFragment() {
    /**
     * Nullable so the fragment holds no views once its view is destroyed.
     */
    private var binding: IdfmSubscriptionLinkedAccountBinding? = null
    /**
     * Scoped to the host activity, so this state is shared with the activity and outlives the
     * fragment's view.
     */
    private val subscriptionViewModel: IdfmSubscriptionViewModel by activityViewModels()
    /**
     * Scoped to this fragment, so unlinking progress is dropped when the fragment goes away.
     */
    private val linkedAccountViewModel: IdfmAccountUnlinkViewModel by viewModels()

    /**
     * Must be assigned before an Error event arrives, or reading it throws.
     */
    lateinit var alerterHandler: MessageDisplay
    /**
     * Must be assigned before an InvalidToken event arrives, or reading it throws.
     */
    lateinit var commonNavigator: MaintenanceCallbacks

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = IdfmSubscriptionLinkedAccountBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // repeatOnLifecycle cancels both collectors when the view drops below STARTED and restarts
        // them on return. This keeps getBinding from running against a destroyed view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each collector runs in its own child coroutine because collect suspends, and one
                // collector would otherwise block the other.
                launch { subscriptionViewModel.state.collect { onStateChange(it) } }
                launch { linkedAccountViewModel.events.collect { onAccountUnlinkingStateChange(it) } }
            }
        }
    }

    /**
     * Throws if called before onCreateView or after onDestroyView.
     */
    private fun getBinding(): IdfmSubscriptionLinkedAccountBinding = binding!!

    private fun onAccountUnlinkingStateChange(state: IdfmSubscriptionAccountUnlinkingUiState) {
        val binding = getBinding()
        when (state) {
            is IdfmSubscriptionAccountUnlinkingUiState.Loading -> {
                binding.unlinkingState.show()
            }

            is IdfmSubscriptionAccountUnlinkingUiState.Success -> {
                // The indicator stays visible here. It is hidden by onStateChange's else branch
                // once the refreshed state is no longer AccountLinked.
                subscriptionViewModel.refreshSubscriptionState()
            }

            is IdfmSubscriptionAccountUnlinkingUiState.Error -> {
                binding.unlinkingState.hide()
                alerterHandler.showShortMessage(state.message)
            }

            is IdfmSubscriptionAccountUnlinkingUiState.InvalidToken -> {
                // Hands control to the maintenance callback and changes no views.
                commonNavigator.onMaintenanceStart()
            }
        }
    }

    private fun navigateBack(activity: ComponentActivity) {
        // Goes through the dispatcher, so any registered back callbacks run before the default
        // behaviour.
        activity.onBackPressedDispatcher.onBackPressed()
    }

    private fun onStateChange(state: IdfmSubscriptionUiState) {
        val binding = getBinding()
        when (state) {
            is IdfmSubscriptionUiState.AccountLinked -> {
                binding.idfmSubscriptionLinkedAccountPartnerLogo.load(state.partnerLogoUri)
                binding.title.text = state.title
                binding.body.text = state.body
                binding.eligibilityStatusIcon.setImageResource(state.eligibilityStatusIconResId)
                binding.eligibilityStatusLabel.text = state.eligibilityStatusLabel
                // Each listener captures this emission's state, and every new emission replaces
                // it, so clicks always use the latest state.
                binding.unlinkButton.setOnClickListener { onUnlinkButtonClick(state, it) }
                binding.idfmSubscriptionLinkedAccountBtnContinue.isVisible = state.isContinueButtonEnabled
                binding.idfmSubscriptionLinkedAccountBtnContinue.setOnClickListener { onBackButtonClick(it) }
                binding.idfmSubscriptionLinkedAccountEligibilityBanner.isVisible = state.isEligibilityBannerEnabled
                // Content is set even when the banner is hidden, and null content becomes an empty
                // string.
                binding.idfmSubscriptionLinkedAccountEligibilityBanner.setIconAndContent(
                    iconRes = IdfmResIds.eligibilityIconResId,
                    content = state.eligibilityBannerContent.orEmpty()
                )

                if (state.eligibilityBannerUrl != null) {
                    binding.idfmSubscriptionLinkedAccountEligibilityBanner.setOnClickListener {
                        onEligibilityBannerClick(state, it)
                    }
                } else {
                    // Setting a null listener does not reset clickability, so clickable is turned
                    // off explicitly to stop the banner from reacting to taps.
                    binding.idfmSubscriptionLinkedAccountEligibilityBanner.setOnClickListener(null)
                    binding.idfmSubscriptionLinkedAccountEligibilityBanner.isClickable = false
                }

                binding.idfmSubscriptionLinkedAccountEligibilityHelperText.isVisible =
                    state.isEligibilityHelperTextEnabled
                binding.idfmSubscriptionLinkedAccountEligibilityHelperText.text = state.eligibilityHelperText
            }

            else -> {
                binding.unlinkingState.hide()
            }
        }
    }

    private fun onUnlinkButtonClick(state: IdfmSubscriptionUiState.AccountLinked, view: View) {
        // The activity is null while the fragment is detached, and the click is then ignored.
        activity?.let {
            showUnlinkConfirmation(it, state.unlinkConfirmationMessage)
        }
    }

    private fun onBackButtonClick(view: View) {
        activity?.let {
            navigateBack(it)
        }
    }

    private fun onEligibilityBannerClick(state: IdfmSubscriptionUiState.AccountLinked, view: View) {
        state.eligibilityBannerUrl?.let { openCustomTab(it) }
    }

    private fun showUnlinkConfirmation(
        activity: ComponentActivity,
        unlinkConfirmationMessage: String
    ) {
        // The dialog is cancelable, so dismissing it by back or an outside tap never triggers the
        // unlink.
        DialogBuilder(activity)
            .setTitle(IdfmResIds.unlinkTitleResId)
            .setCancelable(true)
            .setContent(brickR.string.squirrel_3_cancel_message_content_dialog)
            .setMessage(unlinkConfirmationMessage)
            .setNegativeButton(brickR.string.squirrel_3_cancel_message_dismiss_dialog, ::dismissDialog)
            .setPositiveButton(brickR.string.squirrel_3_cancel_message_confirm_dialog, ::confirmUnlink)
            .show()
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun confirmUnlink(dialog: DialogInterface, which: Int) {
        // Only starts the unlink; its progress and result come back through the events flow
        // collected in onViewCreated.
        linkedAccountViewModel.onAccountUnlinkAction()
        dialog.dismiss()
    }
}
