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
import com.syleto.squirrel.android.home.presentation.model.GalratraWelcomeScreenActionUiState
import com.syleto.squirrel.android.home.presentation.model.GalratraWelcomeScreenUiState
import dagger.hilt.android.AndroidEntryPoint
import gradient.GradientAnimator
import javax.inject.Inject
import kotlinx.coroutines.launch
import text.resolveText
import ui.loading.LoadingBinding
import androidx.core.os.MessageDisplay
import uikit.disableView
import uikit.enableView
import uikit.hideGone
import androidx.core.os.observeScreenView
import uikit.showView
import welcome.WelcomeScreenViewModel

@AndroidEntryPoint
class GalratraWelcomeScreenActivity : BaseSquirrelActivity() {

    @Inject
    lateinit var tracker: SignUpAnalytics

    @Inject
    lateinit var alerterHandler: MessageDisplay

    @Inject
    lateinit var commonNavigator: MaintenanceCallbacks

    private val viewModel by viewModels<WelcomeScreenViewModel>()

    /**
     * Lazy, so the layout is inflated on first access in onCreate, after super.onCreate.
     */
    private val binding by lazy { LoadingBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        observeScreenView(tracker::trackGalratraWelcomeScreenViewEvent)
        // Tied to this activity's lifecycle, so the callback is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, backActionCallback)
        lifecycleScope.launch {
            // Collection stops when the activity drops below STARTED and restarts from scratch
            // when it is started again.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Back closes the screen only while the latest value from this flow is true.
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
        // Starts false, so back presses are swallowed until the view model sends true; the
        // callback itself stays enabled the whole time.
        private var isBackActionEnabled = false

        fun setBackActionEnabled(enabled: Boolean) {
            isBackActionEnabled = enabled
        }

        override fun handleOnBackPressed() {
            // When disabled, the press is still consumed and nothing happens; it is not passed on
            // to the default handler.
            if (isBackActionEnabled) finish()
        }
    }

    private fun onBackActionEnableStateChanged(isBackActionEnabled: Boolean) {
        backActionCallback.setBackActionEnabled(isBackActionEnabled)
    }

    private fun onContentStateChanged(state: GalratraWelcomeScreenUiState) {
        when (state) {
            is GalratraWelcomeScreenUiState.Progress -> {
                binding.galratraWelcomeScreenLoader.showView()
                binding.galratraWelcomeScreenButton.disableView()
            }
            is GalratraWelcomeScreenUiState.Error -> {
                binding.galratraWelcomeScreenLoader.hideGone()
                binding.galratraWelcomeScreenButton.enableView()
                // Each Error or Success state replaces the listener, so a click always runs the
                // most recent state's onClose.
                binding.galratraWelcomeScreenButton.setOnClickListener {
                    state.onClose.invoke()
                }
                alerterHandler.showErrorText(state.errorMessage)
            }
            is GalratraWelcomeScreenUiState.Success -> {
                with(binding) {
                    applyGradientBackground(root)

                    galratraWelcomeScreenLoader.hideGone()
                    galratraWelcomeScreenButton.enableView()
                    galratraWelcomeScreenButton.setOnClickListener {
                        state.onClose.invoke()
                    }

                    titleText.text = resolveText(this@GalratraWelcomeScreenActivity, state.header)
                    messageText.text = resolveText(this@GalratraWelcomeScreenActivity, state.subHeader)
                }
            }
        }
    }

    private fun onActionStateChanged(state: GalratraWelcomeScreenActionUiState) {
        when (state) {
            is GalratraWelcomeScreenActionUiState.Progress -> binding.contentLayout.start()

            is GalratraWelcomeScreenActionUiState.InvalidAuthToken -> commonNavigator.onMaintenanceStart()

            is GalratraWelcomeScreenActionUiState.Close -> finish()

            is GalratraWelcomeScreenActionUiState.NavigateToHome -> {
                startActivity(
                    Intent(this, BottomBarActivity::class.java)
                )
                // Also finishes the activities below this one in the task that share its affinity,
                // so back from home does not return here.
                finishAffinity()
            }
        }
    }
}
