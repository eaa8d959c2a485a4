/*
 * Activity for a welcome screen whose content, back handling and navigation all come from three
 * view model flows, collected only while the activity is at least started. Content states switch
 * between a spinner with a disabled button and an enabled button wired to the state's close
 * action; success also fills the texts and starts a gradient. One-shot events show a loader, hand
 * off to the maintenance callback, close the screen or open home. The back press is swallowed
 * until the view model's bannerHidden flow emits true.
 */
package com.syleto.squirrel.android.home.presentation.ui

import analytics.SignUpAnalytics
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.network3.MaintenanceCallbacks
import app.ui.snackbar.ColorResources
import com.syleto.home.BottomBarActivity
import ui.Event
import dagger.hilt.android.AndroidEntryPoint
import gradient.GradientAnimator
import javax.inject.Inject
import kotlinx.coroutines.launch
import text.StringResolver
import ui.loading.LoadingBinding
import androidx.core.os.MessageDisplay
import androidx.core.os.disableView
import androidx.core.os.enableView
import androidx.core.os.hideGone
import androidx.core.os.observeScreenView
import androidx.core.os.showView
import galratra.welcome.GalratraWelcomeScreenViewModel
import ui.UiState

@AndroidEntryPoint
class GalratraWelcomeScreenActivity : BaseSquirrelActivity() {

    @Inject
    lateinit var tracker: SignUpAnalytics

    @Inject
    lateinit var alerterHandler: MessageDisplay

    @Inject
    lateinit var commonNavigator: MaintenanceCallbacks

    private val viewModel by viewModels<GalratraWelcomeScreenViewModel>()

    private val binding by lazy { LoadingBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        observeScreenView(tracker::trackSignUpTransferWelcome)
        // Passing the activity as lifecycle owner ties the callback's registration to this
        // activity's lifecycle.
        onBackPressedDispatcher.addCallback(this, backActionCallback)
        lifecycleScope.launch {
            // Collection stops when the activity falls below STARTED and restarts on each return,
            // so views are never updated while stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each flow gets its own coroutine because collect suspends until its flow
                // completes, so a second collect in the same coroutine would not start.
                launch { viewModel.bannerHidden.collect(::onBackActionEnableStateChanged) }
                launch { viewModel.contentState.collect(::onContentStateChanged) }
                launch { viewModel.events.collect(::onActionStateChanged) }
            }
        }
    }

    private fun applyGradientBackground(viewGroup: ViewGroup) {
        val colorStart = viewGroup.context.getColor(ColorResources.gradientStart)
        val colorEnd = viewGroup.context.getColor(ColorResources.gradientEnd)
        GradientAnimator
            .create(viewGroup, intArrayOf(colorStart, colorEnd))
            .start()
    }

    // Always registered; only closes the screen once the view model allows it.
    private val backActionCallback = object : OnBackPressedCallback(true) {
        // Starts false, so back presses are ignored until the view model first emits true.
        private var isBackActionEnabled = false

        fun setBackActionEnabled(enabled: Boolean) {
            isBackActionEnabled = enabled
        }

        override fun handleOnBackPressed() {
            // The callback stays enabled even when this flag is false, so the press is consumed
            // and the default back behaviour never runs.
            if (isBackActionEnabled) finish()
        }
    }

    private fun onBackActionEnableStateChanged(isBackActionEnabled: Boolean) {
        backActionCallback.setBackActionEnabled(isBackActionEnabled)
    }

    private fun onContentStateChanged(state: UiState) {
        when (state) {
            is UiState.Progress -> {
                binding.progressBar.showView()
                binding.actionButton.disableView()
            }
            is UiState.Error -> {
                binding.progressBar.hideGone()
                binding.actionButton.enableView()
                // Replaces any listener set by an earlier state, so the button always acts on the
                // latest state's onClose.
                binding.actionButton.setOnClickListener {
                    state.onClose.invoke()
                }
                alerterHandler.showErrorText(getString(state.errorMessage))
            }
            is UiState.Success -> {
                with(binding) {
                    // A new animator is created and started on every Success emission.
                    applyGradientBackground(root)

                    progressBar.hideGone()
                    actionButton.enableView()
                    actionButton.setOnClickListener {
                        state.onClose.invoke()
                    }

                    titleText.text = StringResolver.resolve(this@GalratraWelcomeScreenActivity, state.header)
                    messageText.text = StringResolver.resolve(this@GalratraWelcomeScreenActivity, state.subHeader)
                }
            }
        }
    }

    private fun onActionStateChanged(state: Event) {
        when (state) {
            is Event.Progress -> binding.contentLayout.showLoader()

            is Event.InvalidAuthToken -> commonNavigator.onMaintenanceStart()

            is Event.Close -> finish()

            is Event.NavigateToHome -> {
                startActivity(
                    Intent(this, BottomBarActivity::class.java)
                )
                // Closes this activity and those below it in the task with the same affinity, so
                // back from the home screen does not return here.
                finishAffinity()
            }
        }
    }
}
