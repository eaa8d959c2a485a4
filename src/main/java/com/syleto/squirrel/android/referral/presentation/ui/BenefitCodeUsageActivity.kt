/*
 * A screen where the user types a benefit code. Each edit is passed to the view model. The view
 * model's state stream sets the title, the submit button and the keyboard send action. Its event
 * stream toggles the progress bar, shows errors, starts maintenance handling, or opens a success
 * screen through one of two result launchers. Both streams are collected only while the activity
 * is at least STARTED, and a Success result from either launched screen finishes this activity.
 */
package com.syleto.squirrel.android.referral.presentation.ui

import referral.analytics.ReferralAnalytics
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import ui2.BenefitCodeUsageEvent
import app.referral.ui.BenefitCodeUsageUiState
import androidx.core.os.MessageDisplay
import androidx.core.os.observeScreenView
import androidx.core.os.showSystemBars
import contracts.ReferralSubmissionContract
import contracts.ReferralUsageContract
import navigation.PromoCodeSuccessNavInput
import navigation.ReferralSuccessNavInput
import databinding.BenefitCodeUsageBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.network3.MaintenanceCallbacks
import referral.viewmodel.BenefitCodeUsageViewModel

class BenefitCodeUsageActivity : BenefitCodeUsageBaseActivity() {
    @Inject
    lateinit var commonNavigator: MaintenanceCallbacks

    @Inject
    lateinit var alerterHandler: MessageDisplay

    @Inject
    lateinit var tracker: ReferralAnalytics

    private val viewModel by viewModels<BenefitCodeUsageViewModel>()
    private val binding by lazy { BenefitCodeUsageBinding.inflate(layoutInflater) }

    /**
     * Result launchers must be registered before the activity reaches STARTED, which is why this
     * is a field initializer rather than a call inside onCreate.
     */
    private val usageLauncher: ActivityResultLauncher<PromoCodeSuccessNavInput.PromotionalDetails> =
        registerForActivityResult(ReferralUsageContract()) {
            // The input is cleared on both outcomes, so on Failure the user comes back to an empty
            // field and the screen stays open. Clearing also fires the text watcher, which sends
            // the empty text to the view model.
            binding.benefitCodeUsageTextInput.text?.clear()
            when (it) {
                ReferralUsageContract.Result.Success -> finish()
                ReferralUsageContract.Result.Failure -> {
                }
            }
        }

    /**
     * Works like the promotional launcher, but for referral details: any result clears the input,
     * and only Success closes this screen.
     */
    private val submissionLauncher: ActivityResultLauncher<ReferralSuccessNavInput.ReferralDetails> =
        registerForActivityResult(ReferralSubmissionContract()) {
            binding.benefitCodeUsageTextInput.text?.clear()
            when (it) {
                ReferralSubmissionContract.Result.Success -> finish()
                ReferralSubmissionContract.Result.Failure -> {
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        observeScreenView(tracker::trackAddCodePageView)
        binding.btnBack.setNavigationOnClickListener { onBackPressed() }

        binding.benefitCodeUsageTextInput.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Every change passes the whole current text, not the delta, so the view model
                    // always holds the full code.
                    viewModel.updateCode(s.toString())
                }

                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            }
        )

        lifecycleScope.launch {
            // repeatOnLifecycle cancels both collectors when the activity stops and relaunches
            // them on the next start. UI state and events are therefore not handled in the
            // background, and the state stream is collected again on return.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.state.collect(::onBenefitCodeUsageStateChanged) }
                launch { viewModel.events.collect(::onBenefitCodeSubmissionStateChanged) }
            }
        }
    }

    /**
     * Loading only shows the spinner. The error and banner branches hide it before acting, so the
     * spinner stays up until one of those events arrives.
     */
    private fun onBenefitCodeSubmissionStateChanged(state: BenefitCodeUsageEvent) =
        when (state) {
            is BenefitCodeUsageEvent.Loading -> binding.progressBar.show()
            is BenefitCodeUsageEvent.ReauthRequired -> {
                commonNavigator.onMaintenanceStart()
            }

            is BenefitCodeUsageEvent.ShowError -> {
                binding.progressBar.hide()
                alerterHandler.showPersistentError(state.message.resolve(this))
            }

            is BenefitCodeUsageEvent.ShowPromotionalBanner -> {
                binding.progressBar.hide()
                usageLauncher.launch(state.details)
            }

            is BenefitCodeUsageEvent.ShowReferralBanner -> {
                binding.progressBar.hide()
                submissionLauncher.launch(state.details)
            }
        }

    /**
     * Runs on every state emission and rebinds both listeners, so a tap always invokes the
     * onSubmission from the latest state. When that callback is null, the button and the send
     * action do nothing.
     */
    private fun onBenefitCodeUsageStateChanged(state: BenefitCodeUsageUiState) =
        with(binding) {
            screenTitle.setText(state.titleResId)
            submitBtn.isEnabled = state.isSubmissionButtonEnabled
            submitBtn.setOnClickListener {
                this@BenefitCodeUsageActivity.showSystemBars()
                state.onSubmission?.invoke()
            }

            // Focus is requested again on each emission, not only the first.
            benefitCodeUsageTextInput.requestFocus()
            benefitCodeUsageTextInput.setOnSendAction {
                this@BenefitCodeUsageActivity.showSystemBars()
                state.onSubmission?.invoke()
            }
        }

    /**
     * Treats either the IME send action or an Enter key event as a submit and returns true to
     * consume it. Any other action returns false, leaving default handling in place.
     */
    private fun EditText.setOnSendAction(onSendAction: () -> Unit) =
        setOnEditorActionListener { _, actionId, event ->
            when {
                actionId == EditorInfo.IME_ACTION_SEND ||
                    (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) -> {
                    onSendAction.invoke()
                    true
                }

                else -> false
            }
        }
}
