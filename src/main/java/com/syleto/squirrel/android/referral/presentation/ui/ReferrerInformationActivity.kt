/*
 * Shows the referral screen as a full-screen activity. It renders the view model's referrer state:
 * a title, a description with a tappable link, a copyable code and a share action. It also shows a
 * loading indicator and short error messages. onCreate wires the back handling, the open and close
 * transitions, and four flow collectors that each route to one render or action method. All exits
 * go through closeScreen so that older SDKs pair the exit animation with finish.
 */
package com.syleto.squirrel.android.referral.presentation.ui

import referral.analytics.ReferralAnalytics
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.referral.ui.ReferrerUiState
import androidx.core.os.FragmentAnimations
import androidx.core.os.MessageDisplay
import androidx.core.os.copyToClipboard
import androidx.core.os.createShareIntent
import androidx.core.os.observeScreenView
import androidx.core.os.openCustomTab
import androidx.core.os.setClickableSpansForSubstring
import androidx.core.os.showView
import dagger.hilt.android.AndroidEntryPoint
import databinding.ReferrerInformationBinding
import kotlinx.coroutines.flow.filterNotNull
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.network3.MaintenanceCallbacks
import app.quickstart.common.ExtraResourceIds
import text.StringResolver
import referral.viewmodel.ReferrerViewModel

@AndroidEntryPoint
internal class ReferrerInformationActivity : ReferralHiltActivity() {

    private val viewModel: ReferrerViewModel by viewModels()
    /**
     * Inflated on first access, which is the setContentView call in onCreate; every later access
     * reuses that same binding.
     */
    private val binding by lazy { ReferrerInformationBinding.inflate(layoutInflater) }

    /**
     * Enabled from creation, so every system back press goes through closeScreen instead of the
     * default finish and keeps the exit animation.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            closeScreen()
        }
    }

    @Inject
    lateinit var commonNavigator: MaintenanceCallbacks

    @Inject
    lateinit var alerterHandler: MessageDisplay

    @Inject
    lateinit var tracker: ReferralAnalytics

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        // On API 34 and above, both the open and close transitions are registered once here, so
        // closeScreen only has to set a transition on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(
                Activity.OVERRIDE_TRANSITION_OPEN,
                FragmentAnimations.screenEnter,
                FragmentAnimations.screenHold
            )
            overrideActivityTransition(
                Activity.OVERRIDE_TRANSITION_CLOSE,
                FragmentAnimations.screenHold,
                FragmentAnimations.screenExit
            )
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(
                FragmentAnimations.screenEnter,
                FragmentAnimations.screenHold
            )
        }

        lifecycleScope.launch {
            // Collectors are cancelled when the activity drops below STARTED and relaunched when
            // it returns, so views are not updated while the screen is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Null states are skipped, so the content group is only made visible once a real
                // state arrives.
                launch { viewModel.uiState.filterNotNull().collect(::onStateChanged) }
                launch { viewModel.isIdle.collect(::onLoadingStateChange) }
                launch { viewModel.errorMessageIds.collect(::onError) }
                // The emitted value is ignored; each action event simply triggers
                // onMaintenanceStart.
                launch { viewModel.actionEvents.collect { commonNavigator.onMaintenanceStart() } }
            }
        }

        binding.toolbar.setNavigationOnClickListener { closeScreen() }

        observeScreenView(tracker::trackReferralFullscreenPageView)
    }

    private fun onError(@StringRes messageResId: Int) {
        alerterHandler.showShortMessage(messageResId)
    }

    private fun closeScreen() {
        finish()
        // Below API 34 the exit pair must be set right after finish for the hold and exit
        // animations to play.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            @Suppress("DEPRECATION")
            overridePendingTransition(
                FragmentAnimations.screenHold,
                FragmentAnimations.screenExit
            )
        }
    }

    private fun onLoadingStateChange(isLoading: Boolean) {
        binding.referrerInformationLoader.isVisible = isLoading
    }

    /**
     * Runs for every non-null state and replaces all texts and click listeners, so the link, the
     * copied code and the share text always come from the latest state.
     */
    private fun onStateChanged(state: ReferrerUiState) {
        binding.referrerInformationContentGroup.showView()

        binding.title.text = state.title
        binding.referrerInformationDescription.text = state.description.text

        binding.referrerInformationDescription.setClickableSpansForSubstring(
            substring = state.description.linkText,
            isTextUnderlined = state.description.isLinkTextUnderlined,
            textColorAttrId = state.description.linkTextColorAttrId
        ) {
            openCustomTab(state.description.linkUrl)
        }

        binding.codeLabel.text = StringResolver.resolve(this, state.codeLabel)
        binding.codeValue.text = state.codeValue
        binding.codeValue.setOnLongClickListener {
            copyToClipboard(text = state.codeValue)
            Toast.makeText(this, ExtraResourceIds.codeCopiedMessage, Toast.LENGTH_SHORT).show()
            // Returning true marks the long press as handled.
            true
        }
        binding.sharingTitle.text = state.sharingTitle
        binding.sharingTitle.setOnClickListener {
            tracker.trackReferralFullscreenReferSomeoneButtonClick()
            // The same sharingTitle shown on the button is passed to the share intent along with
            // the message.
            startActivity(createShareIntent(state.sharingMessage, state.sharingTitle))
        }
    }
}
