/*
 * Shows the scheme screen by collecting two view-model flows while the activity is at least
 * started. Content states set which of the loader, toolbar, content and error views are visible,
 * and they rebuild the benefit rows. Learn-more states switch the button between loading and idle,
 * and open a Custom Tab. Clicking the button only notifies the view model, and the result comes
 * back through the second flow. The lazy binding is set as the content view before either
 * collector starts, so the handlers always update the views on screen.
 */
package com.syleto.squirrel.android.talmerio.presentation.ui

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.core.os.MessageDisplay
import androidx.core.os.openCustomTab
import com.syleto.squirrel.android.talmerio.presentation.model.TelbeLorLearnMoreUrlUiState
import com.syleto.squirrel.android.talmerio.presentation.model.TalmeRioUiState
import dagger.hilt.android.AndroidEntryPoint
import databinding.SuperDriverSchemeBinding
import app.ui.snackbar.CommonIcons
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import logging.Logger
import app.network3.MaintenanceCallbacks
import quickstart.R
import telbelor.tracking.TelbeLorAnalytics
import talmerio.presentation.TalmeRioViewModel

/**
 * Displays the state of the Super Driver Scheme (loading, content, error) and opens the
 * "learn more" page when the user asks for it.
 */
@AndroidEntryPoint
internal class TalmeRioActivity : TalmeRioHiltActivity() {

  private val viewModel: TalmeRioViewModel by viewModels()

  lateinit var commonNavigator: MaintenanceCallbacks

  lateinit var alerterHandler: MessageDisplay

  lateinit var talmeRioTracker: TelbeLorAnalytics

  private val binding by lazy { inflateBinding() }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)

    // This runs on every onCreate, so it tracks again when the activity is recreated.
    talmeRioTracker.trackScheme()

    with(binding) {
      talmeRioToolbar.setNavigationOnClickListener {
        finish()
      }
      talmeRioLearnMoreButton.setOnClickListener {
        viewModel.onLearnMoreClickEvent()
      }
    }

    lifecycleScope.launch {
      // repeatOnLifecycle stops collecting when the activity falls below STARTED and resumes when
      // it returns. filterNotNull means the handler never receives null.
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.schemeContentUiState.filterNotNull()
          .collect { state -> onContentStateChange(state) }
      }
    }

    lifecycleScope.launch {
      // This is a separate coroutine, so learn-more events are handled independently of content
      // updates.
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.sharedEvents
          .collect { state -> onLearnMoreUrlStateChange(state) }
      }
    }
  }

  private fun inflateBinding() = SuperDriverSchemeBinding.inflate(layoutInflater)

  private fun onContentStateChange(uiState: TalmeRioUiState) {
    when (uiState) {
      is TalmeRioUiState.Loading -> {
        // Loading also hides the toolbar, so its navigation button can't finish the activity until
        // an Error or Content state arrives.
        binding.talmeRioLoader.visibility = View.VISIBLE
        binding.talmeRioToolbar.visibility = View.GONE
        binding.talmeRioContentGroup.visibility = View.GONE
        binding.talmeRioErrorGroup.visibility = View.GONE
      }

      is TalmeRioUiState.Maintenance -> commonNavigator.onMaintenanceStart()

      is TalmeRioUiState.Error -> {
        binding.talmeRioLoader.visibility = View.GONE
        // Error brings the toolbar back so the user can leave the screen.
        binding.talmeRioToolbar.visibility = View.VISIBLE
        binding.talmeRioContentGroup.visibility = View.GONE
        binding.talmeRioErrorGroup.visibility = View.VISIBLE
      }

      is TalmeRioUiState.Content -> {
        binding.apply {
          talmeRioLoader.visibility = View.GONE
          talmeRioToolbar.visibility = View.VISIBLE
          talmeRioContentGroup.visibility = View.VISIBLE
          talmeRioErrorGroup.visibility = View.GONE
          talmeRioTitle.setText(uiState.title)
          talmeRioDescription.setText(uiState.description)
        }

        // Each Content state rebuilds the whole list. Without clearing, a state that is delivered
        // again would append duplicate rows.
        binding.talmeRioBenefitsContainer.removeAllViews()

        // For three benefits, indices 0, 1 and 2 give addMarginTop values of false, true and true.
        uiState.benefits.forEachIndexed { index, benefitText ->
          // Adds a top margin for all items except the first one
          val addMarginTop = index > 0
          binding.talmeRioBenefitsContainer.addBenefitView(benefitText, addMarginTop)
        }
      }
    }
  }

  private fun LinearLayout.addBenefitView(benefitText: String, addMarginTop: Boolean) {
    val marginTop =
      resources.getDimensionPixelSize(CommonIcons.benefitMarginTop)
    // New params are built for each row, and only the top margin is changed, so the other margins
    // keep their default values.
    val layoutParams = LinearLayout.LayoutParams(
      LinearLayout.LayoutParams.MATCH_PARENT,
      LinearLayout.LayoutParams.WRAP_CONTENT
    )
    if (addMarginTop) {
      layoutParams.setMargins(layoutParams.leftMargin, marginTop, layoutParams.rightMargin, layoutParams.bottomMargin)
    }
    val benefitItemView = BenefitItemView(context).apply {
      setBenefitText(benefitText)
    }
    addView(benefitItemView, layoutParams)
  }

  private fun onLearnMoreUrlStateChange(uiState: TelbeLorLearnMoreUrlUiState) {
    when (uiState) {
      is TelbeLorLearnMoreUrlUiState.Loading -> {
        // The text is cleared while the separate loader shows, and clicks are disabled so the
        // event is not sent again during loading.
        binding.talmeRioLearnMoreBtnLoader.visibility = View.VISIBLE
        binding.talmeRioLearnMoreButton.setText(null)
        binding.talmeRioLearnMoreButton.isClickable = false
      }

      is TelbeLorLearnMoreUrlUiState.OpenUrl -> {
        Logger.debug("\ud83d\udc51 Open 'learn more' URL with Custom Tabs")

        // OpenUrl and Error both restore the same button text and clickability, so the button is
        // usable again after either outcome.
        openCustomTab(uiState.url, styles.R.style.AppQuickstartTheme)

        binding.talmeRioLearnMoreBtnLoader.visibility = View.GONE
        binding.talmeRioLearnMoreButton.setText(R.string.quickstart_learn_more)
        binding.talmeRioLearnMoreButton.isClickable = true
      }

      is TelbeLorLearnMoreUrlUiState.Error -> {
        binding.talmeRioLearnMoreBtnLoader.visibility = View.GONE
        binding.talmeRioLearnMoreButton.setText(R.string.quickstart_learn_more)
        binding.talmeRioLearnMoreButton.isClickable = true

        // Unlike OpenUrl, Error also shows a short alert.
        alerterHandler.showShortMessage(R.string.getting_started_error_enter_app_alert)
      }
    }
  }

}
