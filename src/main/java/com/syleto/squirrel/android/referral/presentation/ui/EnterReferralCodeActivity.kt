/*
 * Screen where the user types a referral code and submits it. Each edit of the input is passed to
 * the view model through updateCode. While the screen is started, two flows are collected. uiState
 * redraws the code text and submit button and rebinds the send action. events shows loading, shows
 * an error alert, opens home, or launches another activity through resultLauncher. A Success
 * result from that launched activity closes this screen.
 */
package com.syleto.squirrel.android.referral.presentation.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.syleto.squirrel.android.referral.presentation.model.EnterReferralCodeUiState
import com.syleto.squirrel.android.referral.presentation.model.ReferralCodeSubmissionUiState
import com.syleto.squirrel.android.referral.presentation.viewmodel.EnterReferralCodeViewModel
import navigation.CommonNavigator
import common.AlerterHandler
import common.KeyboardHelper
import common.trackScreenView
import text.TextResolver
import contract.ReferralData
import databinding.ActivityEnterReferralCodeBinding
import tracking.Tracker
import javax.inject.Inject
import kotlinx.coroutines.launch

class EnterReferralCodeActivity : BaseActivity() {

    @Inject
    lateinit var commonNavigator: CommonNavigator

    @Inject
    lateinit var alerterHandler: AlerterHandler

    @Inject
    lateinit var tracker: Tracker

    private val viewModel: EnterReferralCodeViewModel by viewModels()

    /**
     * Inflated on first access, which is setContentView in onCreate, so every listener and
     * collector works on that one view tree.
     */
    private val binding: ActivityEnterReferralCodeBinding by lazy {
        ActivityEnterReferralCodeBinding.inflate(layoutInflater)
    }

    /**
     * Registered as a field initializer so registration happens before the activity is started,
     * which the Activity Result API requires.
     */
    private val resultLauncher = registerForActivityResult(ReferralData()) {
        onActivityResult(result = it)
    }

    private fun onBackClicked(v: View) {
        onBackPressed()
    }

    /**
     * Runs on every uiState emission, replacing the click and editor listeners so they call the
     * latest state's onSubmit. It also requests focus on the input each time.
     */
    private fun onEnterReferralCodeStateChanged(state: EnterReferralCodeUiState) {
        binding.referralCodeText.text = state.text
        binding.submitButton.apply {
            isEnabled = state.isSubmitEnabled
            // When onSubmit is null, a tap does nothing even if the button is enabled.
            setOnClickListener { onSubmitClicked(state, it) }
        }
        binding.enterReferralCodeTextInput.apply {
            requestFocus()
            bindSendAction(this) { state.onSubmit?.invoke() }
        }
    }

    private fun onSubmitClicked(state: EnterReferralCodeUiState, v: View) {
        state.onSubmit?.invoke()
    }

    private fun onReferralCodeSubmissionStateChanged(state: ReferralCodeSubmissionUiState) {
        // Loading only shows the loading view. Success opens home without hiding it.
        when (state) {
            is ReferralCodeSubmissionUiState.Loading -> binding.loadingView.show()
            is ReferralCodeSubmissionUiState.Success -> { commonNavigator.navigateToHome() }
            is ReferralCodeSubmissionUiState.Error -> {
                // Hides the loading view and keyboard before showing the message that TextResolver
                // resolves against this activity.
                binding.loadingView.hide()
                KeyboardHelper.hide(this)
                alerterHandler.show(TextResolver.resolve(this, state.message))
            }
            is ReferralCodeSubmissionUiState.Navigate -> {
                binding.loadingView.hide()
                resultLauncher.launch(state.item)
            }
        }
    }

    // Runs the action on the keyboard's send action or on the enter key
    private fun bindSendAction(editText: EditText, onSendAction: () -> Unit) {
        // Returning true consumes the action. Any other action returns false and keeps its default
        // handling.
        editText.setOnEditorActionListener { _, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND ||
                (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)
            ) {
                onSendAction()
                return@setOnEditorActionListener true
            }
            false
        }
    }

    /**
     * A Cancelled result leaves this screen open so the user can try another code. A Success
     * result finishes it.
     */
    private fun onActivityResult(result: ReferralData.Result) {
        when (result) {
            is ReferralData.Result.Cancelled -> { }
            ReferralData.Result.Success ->{
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        trackScreenView(tracker::trackAddReferralCodeScreenViewEvent)
        binding.toolbar.setNavigationOnClickListener { onBackClicked(it) }
        binding.enterReferralCodeTextInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Sends the whole current text on every change, so the view model always holds the
            // full code rather than a delta.
            override fun afterTextChanged(s: Editable?) {
                viewModel.updateCode(s.toString())
            }
        })

        lifecycleScope.launch {
            // Both collectors are cancelled when the activity drops below STARTED and restart on
            // the next start. They run in separate coroutines so neither flow blocks the other.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.uiState.collect { onEnterReferralCodeStateChanged(it) } }
                launch { viewModel.events.collect { onReferralCodeSubmissionStateChanged(it) } }
            }
        }
    }
}
