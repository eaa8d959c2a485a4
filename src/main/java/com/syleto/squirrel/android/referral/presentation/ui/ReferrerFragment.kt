/*
 * Shows a referral code screen. The fragment inflates a view binding, then, while its view is at
 * least started, collects four view-model flows. Non-null UI states fill the title, a description
 * with a link, the code label and value, and the share button. The idle flow toggles a loader,
 * error ids become short messages, and every action event calls onMaintenanceStart. The binding
 * exists only between onCreateView and onDestroyView, and rendering reads it through
 * requireBinding.
 */
package com.syleto.squirrel.android.referral.presentation.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.os.MessageDisplay
import androidx.core.os.copyToClipboard
import androidx.core.os.createShareIntent
import androidx.core.os.observeScreenView
import androidx.core.os.openCustomTab
import androidx.core.os.setClickableSpansForSubstring
import androidx.core.os.showView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.network3.MaintenanceCallbacks
import app.quickstart.common.ExtraResourceIds
import app.referral.ui.ReferrerUiState
import databinding.ReferrerBinding
import referral.analytics.ReferralAnalytics
import referral.viewmodel.ReferrerViewModel
import text.StringResolver
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal class ReferrerFragment : ReferralHiltFragment() {
    private val viewModel: ReferrerViewModel by viewModels()
    private var binding: ReferrerBinding? = null
    /**
     * Throws if read outside the view's lifetime, so it may only be used between onCreateView and
     * onDestroyView.
     */
    private val requireBinding get() = binding!!

    @Inject
    lateinit var tracker: ReferralAnalytics

    @Inject
    lateinit var alerterHandler: MessageDisplay

    @Inject
    lateinit var commonNavigator: MaintenanceCallbacks

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ReferrerBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view hierarchy, since the fragment itself can outlive its view,
        // for example on the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Collectors are cancelled when the view drops below STARTED and relaunched each time
            // it starts again, so no UI update runs while the view is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Null states are skipped, so nothing is rendered until a first real state
                // arrives.
                launch { viewModel.uiState.filterNotNull().collect { onStateChanged(it) } }
                launch { viewModel.isIdle.collect { onLoadingStateChange(it) } }
                launch { viewModel.errorMessageIds.collect { onError(it) } }
                launch {
                    // The event's value is ignored; each emission calls onMaintenanceStart.
                    viewModel.actionEvents.collect {
                        commonNavigator.onMaintenanceStart()
                    }
                }
            }
        }
        observeScreenView(tracker::trackReferralReferrerPageView)
    }

    private fun onStateChanged(state: ReferrerUiState) = with(requireBinding) {
        title.text = state.title
        referrerDescription.text = state.description.text
        // Only the linkText part of the description becomes clickable, styled from the state's
        // underline flag and color attribute.
        referrerDescription.setClickableSpansForSubstring(
            substring = state.description.linkText,
            isTextUnderlined = state.description.isLinkTextUnderlined,
            textColorAttrId = state.description.linkTextColorAttrId
        ) { onReferrerDescriptionClick(state) }
        codeLabel.text = StringResolver.resolve(requireContext(), state.codeLabel)
        codeValue.text = state.codeValue
        // Listeners are reassigned on every render, so the click handlers act on the most recently
        // rendered state.
        codeValue.setOnLongClickListener { onReferrerLongClick(state, it) }
        referrerShareButton.showView()
        referrerShareButton.text = state.sharingTitle
        referrerShareButton.setOnClickListener { onShareClick(state, it) }
    }

    private fun onLoadingStateChange(isLoading: Boolean) {
        requireBinding.referralLoader.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    private fun onError(@StringRes messageResId: Int) {
        alerterHandler.showShortMessage(messageResId)
    }

    private fun onReferrerDescriptionClick(state: ReferrerUiState) {
        tracker.trackReferralReferrerRequiredStepsLinkButtonClick()
        openCustomTab(state.description.linkUrl)
    }

    private fun onReferrerLongClick(state: ReferrerUiState, view: View): Boolean {
        requireContext().copyToClipboard(text = state.codeValue)
        val copyPromoCodeToast = Toast.makeText(requireContext(),
            ExtraResourceIds.promoCodeCopied, Toast.LENGTH_SHORT)
        // Places the toast at the bottom, offset 100 pixels up from the edge.
        copyPromoCodeToast.setGravity(Gravity.BOTTOM, 0, 100)
        copyPromoCodeToast.show()
        // Returning true consumes the long click, so no other long-click handling follows.
        return true
    }

    private fun onShareClick(state: ReferrerUiState, view: View) {
        tracker.trackReferralReferrerReferSomeoneButtonClick()
        // Uses the same title shown on the button for the share intent.
        startActivity(createShareIntent(state.sharingMessage, state.sharingTitle))
    }
}
