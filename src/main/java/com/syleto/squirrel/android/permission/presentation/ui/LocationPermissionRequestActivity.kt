/*
 * Shows a screen that asks for location permission and routes the user onward based on the answer.
 * The view model exposes four flows, which are collected only while the activity is at least
 * STARTED: screen state, request events, location-check results and privacy-policy feedback. The
 * button sends the current permission state to the view model, which replies with an event to
 * launch the permission request or open settings. Location-check results drive the loader, alerts
 * and navigation. A resolvable failure can start a system resolution whose result returns through
 * onActivityResult to the view model.
 */
package com.syleto.squirrel.android.permission.presentation.ui

import android.animation.LayoutTransition
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import logging.Logger
import common.AlerterHandler
import common.IntentFactory
import common.setClickableSpan
import common.show
import common.showToast
import permission.PermissionChecks
import permission.PermissionRequest
import permission.PermissionRequestContract
import text.TextFormatter
import design.ColorResources
import localization.StringResources
import databinding.LocationPermissionRequestBinding
import com.syleto.squirrel.android.permission.presentation.model.LocationCheckUiState
import com.syleto.squirrel.android.permission.presentation.model.LocationPermissionRequestUiState
import com.syleto.squirrel.android.permission.presentation.model.LocationPermissionState
import com.syleto.squirrel.android.permission.presentation.model.LocationPermissionUiState
import com.syleto.squirrel.android.permission.presentation.model.PrivacyPolicyAccessStateUiModel
import tracking.Tracker
import com.syleto.squirrel.android.permission.presentation.viewmodel.LocationPermissionRequestViewModel

class LocationPermissionRequestActivity : BaseActivity() {

    companion object {
        /**
         * The same code is passed to tryHandleFailure and matched in onActivityResult, so both
         * places must keep using this constant or the resolution result is ignored.
         */
        private const val LOCATION_ENABLING_REQUEST_CODE = 42
    }

    @Inject
    lateinit var tracker: Tracker

    @Inject
    lateinit var alerterHandler: AlerterHandler

    private val viewModel by viewModels<LocationPermissionRequestViewModel>()

    /**
     * Inflated lazily on first access, which happens in onCreate through setContentView, before
     * any collector or listener touches views.
     */
    private val binding by lazy { LocationPermissionRequestBinding.inflate(layoutInflater) }

    /**
     * Registered as a field initializer because registration must happen before the activity
     * reaches STARTED; the callback only forwards the boolean result.
     */
    private val permissionLauncher = registerForActivityResult(
        PermissionRequestContract()
    ) { onPermissionResult(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Consume back presses without leaving the screen
        onBackPressedDispatcher.addCallback { }

        lifecycleScope.launch {
            // All four collectors are cancelled when the activity drops below STARTED and
            // relaunched when it returns, so no view is updated while the activity is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Null states are dropped, so nothing is rendered until the view model emits
                    // its first real state.
                    viewModel.state.filterNotNull().collect { onStateChange(it) }
                }
                launch {
                    viewModel.events.collect { onRequestStateChange(it) }
                }
                launch {
                    viewModel.results.collect { onLocationCheckStateChange(it) }
                }
                launch {
                    viewModel.privacyPolicy.collect { onPrivacyPolicyAccessStateChange(it) }
                }
            }
        }
        setupListeners()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == LOCATION_ENABLING_REQUEST_CODE) {
            Logger.debug("\uD83D\uDEAB Location service enable result code: %s", resultCode)
            // Only RESULT_OK counts as enabled; a cancel or any other code is reported as false.
            viewModel.onLocationCheckResult(resultCode == Activity.RESULT_OK)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from settings or a resolution dialog tracks another
        // screen view.
        tracker.trackScreenView()
    }

    private fun onRequestStateChange(state: LocationPermissionRequestUiState) {
        when (state) {
            // Launch the permission request contract
            is LocationPermissionRequestUiState.RequestPermission -> permissionLauncher.launch(
                state.permissionRequest
            )

            // Redirect to the settings
            is LocationPermissionRequestUiState.OpenSettings -> {
                startActivity(IntentFactory.locationSettings(this))
            }
        }
    }

    /**
     * Only the how-description goes through HTML parsing; the main description is used as
     * formatted. The separator check is posted so it runs after the new text has been laid out and
     * the scroll height is known.
     */
    private fun onStateChange(state: LocationPermissionUiState): Boolean {
        binding.apply {
            locationPermissionDescription.show()
            locationPermissionDescription.text = TextFormatter.format(
                this@LocationPermissionRequestActivity,
                state.description
            )
            locationPermissionHowTitle.show()
            locationPermissionHowTitle.text = getString(state.howTitle)
            locationPermissionHowDescription.show()
            locationPermissionHowDescription.text = TextFormatter.format(
                this@LocationPermissionRequestActivity,
                state.howDescription
            ).parseHtml()
            locationPermissionButton.text = getString(state.buttonText)
            return locationPermissionScroll.post { updateButtonsSeparator() }
        }
    }

    private fun onLocationCheckStateChange(state: LocationCheckUiState) {
        when (state) {
            is LocationCheckUiState.Loading -> binding.locationPermissionLoader.show()
            is LocationCheckUiState.Finished -> finish()
            is LocationCheckUiState.Error -> {
                // An error keeps the user on this screen with the loader hidden, so they can retry
                // with the button.
                alerterHandler.show(state.message)
                binding.locationPermissionLoader.hide()
            }

            is LocationCheckUiState.Success -> {
                binding.locationPermissionLoader.hide()
                // Home is started without finishing this activity; finishing happens only on the
                // Finished state.
                startActivity(IntentFactory.home())
            }

            is LocationCheckUiState.Failure -> {
                binding.locationPermissionLoader.hide()
                // Returns whether a resolution was started; if it was, the outcome arrives later
                // in onActivityResult under this request code.
                val isResolving = state.failure.tryHandleFailure(
                    this@LocationPermissionRequestActivity,
                    LOCATION_ENABLING_REQUEST_CODE
                )
                if (!isResolving) {
                    // The failure could not be resolved, proceed to home
                    startActivity(IntentFactory.home())
                }
            }
        }
    }

    private fun onPrivacyPolicyAccessStateChange(state: PrivacyPolicyAccessStateUiModel) {
        when (state) {
            is PrivacyPolicyAccessStateUiModel.Toast -> showToast(state.message)
            is PrivacyPolicyAccessStateUiModel.Error -> alerterHandler.show(state.message)
            else -> Unit
        }
    }

    private fun setupListeners() {
        binding.apply {
            locationPermissionButton.setOnClickListener {
                // The permission state is read at click time rather than cached, so it reflects
                // changes the user made in settings meanwhile.
                viewModel.onRequestPermission(permissionState)
            }
            locationPermissionScroll.setOnScrollChangeListener { _, _, _, _, _ ->
                updateButtonsSeparator()
            }
            setupPrivacyText()
            // When the container has no LayoutTransition, no listener is added and the separator
            // updates only on scroll and state changes.
            locationPermissionContainer.layoutTransition?.addTransitionListener(object :
                LayoutTransition.TransitionListener {
                override fun startTransition(
                    transition: LayoutTransition,
                    container: ViewGroup?,
                    view: View?,
                    transitionType: Int
                ) = Unit

                // Views appearing or disappearing change the content height, so the separator is
                // rechecked once the animation ends.
                override fun endTransition(
                    transition: LayoutTransition,
                    container: ViewGroup?,
                    view: View?,
                    transitionType: Int
                ) = updateButtonsSeparator()
            })
        }
    }

    private fun onPermissionResult(granted: Boolean) {
        Logger.debug("\uD83D\uDEAB Location permission request result: %s", granted)
        // The granted flag is ignored and the state is queried again, because a plain boolean
        // cannot tell precise access from approximate access.
        viewModel.onPermissionRequestResult(permissionState)
    }

    /**
     * Check order matters: precise access wins, then approximate, then rationale. For example, a
     * user who allowed only approximate location maps to Approximate even if a rationale would
     * also be shown.
     */
    private val permissionState: LocationPermissionState
        get() = with(PermissionRequest.Permission.FINE_LOCATION) {
            when {
                PermissionChecks.isPreciseGranted(this@LocationPermissionRequestActivity, this) ->
                    LocationPermissionState.Precise

                PermissionChecks.isApproximateGranted(this@LocationPermissionRequestActivity) ->
                    LocationPermissionState.Approximate

                PermissionChecks.shouldShowRationale(this@LocationPermissionRequestActivity, this) ->
                    LocationPermissionState.ShouldShowRationale

                else -> LocationPermissionState.Denied
            }
        }

    /**
     * Compact mode separates block elements with single line breaks instead of blank lines.
     */
    private fun String.parseHtml(): CharSequence = HtmlCompat.fromHtml(
        this,
        HtmlCompat.FROM_HTML_MODE_COMPACT
    )

    private fun setupPrivacyText() {
        binding.apply {
            locationPermissionPrivacy.apply {
                // The link text is inserted into the message and then found again by
                // setClickableSpan, so both must use the same string.
                val link = getString(StringResources.privacyPolicyLink)
                text = getString(StringResources.privacyPolicyMessage, link)
                setClickableSpan(
                    clickableText = link,
                    isBold = true,
                    color = ColorResources.linkColor,
                    function = viewModel::onPrivacyPolicyLinkClick
                )
                // A transparent highlight stops the span from flashing a colored background when
                // tapped.
                highlightColor = Color.TRANSPARENT
            }
        }
    }

    private fun updateButtonsSeparator() {
        binding.apply {
            // canScrollVertically(1) is false once the view is scrolled to the bottom or its
            // content fits entirely. In that case the separator is hidden; if more content lies
            // below, it is shown.
            val isButtonVisible = !locationPermissionScroll.canScrollVertically(1)
            locationPermissionButtonsSeparator.visibility = if (isButtonVisible) View.GONE else View.VISIBLE
        }
    }
}
