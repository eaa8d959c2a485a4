/*
 * Shows the photo-check introduction screen and gets the camera permission before the flow moves
 * on. Button taps send the current grant state to CameraPermissionViewModel, and its events are
 * collected while the view exists. Each event either opens the app settings, launches the system
 * permission request or navigates to success through the activity-scoped navigation view model.
 * Both result launchers report back to CameraPermissionViewModel, which closes the loop. Window
 * insets, the status-bar style and a separator above the button that hides at the scroll bottom
 * handle the layout.
 */
package com.syleto.squirrel.android.live.presentation.ui.photocheck

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.carpool.ui.CameraPermissionEvent
import app.permission2.Permission
import app.permission2.checkPermissionState
import app.permission2.isGranted
import app.permission2.PermissionRequestContract
import app.photocheck.CameraPermissionViewModel
import app.photocheck.PhotoCheckNavigationViewModel
import app.ui.binding.PhotoCheckIntroBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger
import pickup.DeclarePickupTracker
import androidx.core.os.MessageDisplay
import androidx.core.os.getAppSettingsIntent
import androidx.core.os.observeScreenView
import common.setLightStatusBars

class PhotoCheckIntroFragment : Hilt_PhotoCheckFragmentStepOne() {

    @Inject
    lateinit var alerterHandler: MessageDisplay

    @Inject
    lateinit var tracker: DeclarePickupTracker

    private val photoCheckNavigationViewModel: PhotoCheckNavigationViewModel by activityViewModels()
    private val cameraPermissionViewModel: CameraPermissionViewModel by viewModels()

    /**
     * The binding is non-null only between onCreateView and onDestroyView, and the non-null
     * asserts below rely on that window.
     */
    private var binding: PhotoCheckIntroBinding? = null

    /**
     * Registered as a field initializer because launchers must be registered before the fragment
     * is started. The boolean result is only logged, and the full permission state is recomputed
     * from the activity instead.
     */
    private val cameraPermissionLauncher = registerForActivityResult(PermissionRequestContract()) { isGranted ->
        Logger.d("\uD83D\uDCCD Camera permission request result: %s", isGranted)
        // Recompute the permission state and pass it to the view model.
        val permissionState = requireActivity().checkPermissionState(Permission.Camera)
        cameraPermissionViewModel.onPermissionRequestResult(permissionState)
    }

    /**
     * The settings activity's result code is ignored, and the grant is checked directly once the
     * user returns.
     */
    private val settingsLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Check the camera permission again when coming back from the settings.
        cameraPermissionViewModel.onAppSettingsResult(
            isPermissionGranted = requireActivity().isGranted(Permission.Camera)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PhotoCheckIntroBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding views after its view is destroyed.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the light status-bar style is restored after returning from
        // settings or another screen.
        setLightStatusBars(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // add margins to prevent layout to be under the system bars
        view.applyWindowInsets()
        // track screen
        observeScreenView(tracker::trackPhotocheckTutorialPassengerScreenDisplay)
        with(binding!!) {
            toolbar.setNavigationOnClickListener { photoCheckNavigationViewModel.navigateToRetry() }
            // Request the camera permission
            photoCheckIntroButton.setOnClickListener {
                // Only the current grant state is passed here, and the view model decides which
                // event to emit.
                cameraPermissionViewModel.onPermissionRequest(
                    requireContext().isGranted(Permission.Camera)
                )
            }

            // Hide the separator when the scroll view reaches its bottom
            OneShotPreDrawListener.add(photoCheckIntroButtonSeparator) { updateDividerVisibility() }
            scrollView.setOnScrollChangeListener(View.OnScrollChangeListener { _, _, _, _, _ -> updateDividerVisibility() })
        }

        // Collection is tied to the view lifecycle, so it is cancelled when the view is destroyed
        // and restarts for a recreated view.
        lifecycleScope.launch {
            // start collecting events when view is created and stop collecting it when view is destroyed
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch { cameraPermissionViewModel.events.collect { onRequestPermissionStateChange(state = it) } }
            }
        }
    }

    /**
     * Example: a 24 px status bar and a 48 px navigation bar give a top margin of 24 and a bottom
     * margin of 48.
     */
    private fun View.applyWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(this@applyWindowInsets) { _, windowInsets ->
            val systemWindowInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val bottomInsets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
            (layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = systemWindowInsets.top
                bottomMargin = bottomInsets.bottom
            }
            // Reassigning the same params requests a new layout, so the changed margins take
            // effect.
            layoutParams = layoutParams

            // Consuming the insets stops them from also being dispatched to child views.
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun updateDividerVisibility() {
        // Skips the update when the fragment is not visible, for example while it is hidden or
        // detached.
        if (!isVisible) return
        with(binding!!) {
            // Direction 1 means downward, so false means no content is left below.
            val scrollHasReachedBottom = !scrollView.canScrollVertically(1)
            // Posting defers the visibility change to the view's message queue instead of changing
            // it during a pre-draw or scroll callback.
            photoCheckIntroButtonSeparator.post {
                photoCheckIntroButtonSeparator.visibility = if (scrollHasReachedBottom) View.GONE else View.VISIBLE
            }
        }
    }

    private fun onRequestPermissionStateChange(state: CameraPermissionEvent) {
        when (state) {
            is CameraPermissionEvent.Denied -> {
                // Open app settings.
                settingsLauncher.launch(requireContext().getAppSettingsIntent())
            }

            is CameraPermissionEvent.ShowRationale -> {
                // Show system camera permission request.
                cameraPermissionLauncher.launch(Permission.Camera)
            }

            is CameraPermissionEvent.Granted -> {
                // Navigation to success happens only on the Granted event.
                photoCheckNavigationViewModel.navigateToSuccess()
            }
        }
    }
}
